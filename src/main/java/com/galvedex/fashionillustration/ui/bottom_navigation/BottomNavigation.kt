/*
 * Stacks BottomNavigationItems and a BottomNavigationSlider in one Box, sharing the current
 * destination id (initially projectsFragment) and maps from destination id to item position and
 * width. The slider moves to the current destination's recorded x through animateFloatAsState.
 */
package com.galvedex.fashionillustration.ui.bottom_navigation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import com.galvedex.common.ui.DestinationListener
import com.galvedex.feature_projects.R

@Composable
fun BottomNavigationComponent(
    modifier: Modifier = Modifier,
    navController: NavController? = null
) {
    // positions is snapshot state, so a newly recorded entry recomposes and refreshes targetX;
    // widths is a plain map, so writes to it alone trigger no recomposition.
    val positions = remember { mutableStateMapOf<Int, Offset>() }
    val widths = remember { mutableMapOf<Int, Float>() }

    val currentDestination = remember { mutableIntStateOf(R.id.projectsFragment) }

    // Keyed on the destination and its position, so the target resets when either changes; with no
    // position yet recorded it falls back to 0F.
    val targetX = remember(currentDestination.intValue, positions[currentDestination.intValue]) {
        mutableFloatStateOf(positions[currentDestination.intValue]?.x ?: 0F)
    }

    val animatedX = animateFloatAsState(
        targetValue = targetX.floatValue,
    )



    // Without a controller, as in the preview, nothing here updates currentDestination, so it
    // stays at projectsFragment.
    if (navController != null) {
        DestinationListener(navController, currentDestination)
    }

    Box(modifier = modifier) {

        BottomNavigationItems(
            controller = navController,
            currentDestination = currentDestination,
            itemPositions = positions,
            itemWidths = widths
        )

        BottomNavigationSlider(
            modifier = Modifier.matchParentSize(),
            currentDestination = currentDestination,
            sliderPosition = animatedX,
            itemWidths = widths,
        )

    }
}

@Preview
@Composable
private fun Preview() {
    Surface(modifier = Modifier.fillMaxSize(), content = {
        BottomNavigationComponent()
    })
}
