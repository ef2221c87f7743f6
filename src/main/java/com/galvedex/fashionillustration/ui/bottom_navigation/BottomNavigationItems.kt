/*
 * Draws a bottom bar of three entries (AI drawing, projects, lessons) spread evenly across a
 * surface-coloured row. Tapping an entry navigates the NavController to that feature's graph
 * unless its fragment is already the current destination. After layout, each entry records its
 * root-relative position and pixel width into caller-owned maps keyed by fragment id. A caller can
 * use these maps to place something over the selected entry.
 */
package com.galvedex.fashionillustration.ui.bottom_navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.galvedex.common.ui.theme.AppColors
import com.galvedex.fashionillustration.R

/**
 * A null controller makes every tap a no-op and leaves the lessons entry unselected, because its
 * check compares a null id with a real one.
 */
@Composable
fun BottomNavigationItems(
    modifier: Modifier = Modifier,
    controller: NavController?,
    currentDestination: State<Int>,
    itemPositions: MutableMap<Int, Offset>,
    itemWidths: MutableMap<Int, Float>,
) {
    // This remembered flag drives only the AI label colour. It survives recomposition and is
    // rewritten inside the Row body on each composition.
    val isAiNavigation = remember {
        mutableStateOf(false)
    }
    // This colour is read before the Row body refreshes the flag, so it uses the flag as last
    // written. For example, if the AI fragment is current, the label is blue; if any other
    // destination is current, it is gray.
    val indicatorContentColor = if (isAiNavigation.value) AppColors.blue else Color.Gray

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.surface),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is reset from the destination state on every composition of the Row, before the
        // AI entry is built.
        isAiNavigation.value = currentDestination.value == R.id.aiFragment
        BottomNavigationItem(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .onGloballyPositioned {
                    // This runs after layout whenever the entry's global coordinates change. It
                    // stores the top-left offset in root pixels; nothing in this composable reads
                    // the maps back.
                    itemPositions[R.id.aiFragment] = it.positionInRoot()
                    itemWidths[R.id.aiFragment] = it.size.width.toFloat()
                },
            isSelected = currentDestination.value == R.id.aiFragment,
            onClick = {
                if (controller?.currentDestination?.id != R.id.aiFragment) {
                    // The guard compares against the AI fragment id but navigates to a graph id
                    // from the free-draw module, so tapping the already-active entry does nothing.
                    controller?.navigate(com.galvedex.feature_free_draw.R.id.ai_navigation)
                }
            },
            content = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon uses a fixed blue tint whatever the selection; only the text below
                    // it switches colour.
                    Icon(
                        painter = painterResource(id = com.galvedex.common.R.drawable.ic_ai_icon),
                        contentDescription = "ai",
                        tint = colorResource(id = R.color.blue)
                    )
                    Text(
                        text = stringResource(com.galvedex.common.R.string.ai_drawing),
                        color = indicatorContentColor,
                        fontWeight = FontWeight.Medium
                    )
                }
            },
        )
        // These fixed gaps are added on top of the even spacing the Row already distributes.
        Spacer(modifier = Modifier.width(6.dp))
        BottomNavigationItem(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .onGloballyPositioned {
                    // Entries are keyed by their fragment ids, which match the values compared
                    // against for selection.
                    itemPositions[com.galvedex.feature_projects.R.id.projectsFragment] = it.positionInRoot()
                    itemWidths[com.galvedex.feature_projects.R.id.projectsFragment] = it.size.width.toFloat()
                },
            isSelected = currentDestination.value == com.galvedex.feature_projects.R.id.projectsFragment,
            onClick = {
                if (controller?.currentDestination?.id != com.galvedex.feature_projects.R.id.projectsFragment) {
                    controller?.navigate(com.galvedex.feature_projects.R.id.projects_navigation)
                }
            },
            content = {
                Icon(
                    imageVector = Icons.Default.Build,
                    contentDescription = "projects",
                )
            },
        )
        // This gap is wider than the one before projects, so projects sits off-centre between its
        // neighbours.
        Spacer(modifier = Modifier.width(26.dp))
        BottomNavigationItem(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .onGloballyPositioned {
                    itemPositions[com.galvedex.feature_lessons.R.id.lessonsFragment] = it.positionInRoot()
                    itemWidths[com.galvedex.feature_lessons.R.id.lessonsFragment] = it.size.width.toFloat()
                },
            isSelected = controller?.currentDestination?.id == com.galvedex.feature_lessons.R.id.lessonsFragment,
            onClick = {
                if (controller?.currentDestination?.id != com.galvedex.feature_lessons.R.id.lessonsFragment) {
                    // As with the other entries, navigation targets the lessons graph while the
                    // guard checks the lessons fragment id.
                    controller?.navigate(com.galvedex.feature_lessons.R.id.lessons_navigation)
                }
            },
            content = {
                Icon(
                    imageVector = Icons.Default.AccountBox,
                    contentDescription = "lessons",
                )
            },
        )
    }
}
