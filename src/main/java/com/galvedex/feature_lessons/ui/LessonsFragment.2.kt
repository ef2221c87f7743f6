package com.galvedex.feature_lessons.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.galvedex.common.ui.create_project_dialog.CreateProjectButton
import com.galvedex.common.ui.create_project_dialog.CreateProjectDialog
import com.galvedex.common.ui.lesson_category.LessonCategoryTypeDecorator
import com.galvedex.common.ui.lesson_category.LessonsCategory
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain

/**
 * The default list is remembered and starts empty, so a bare call shows no rows.
 */
@Composable
fun LessonsScreen(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    categories: SnapshotStateList<LessonCategoryDomain> = remember { mutableStateListOf() },
    onLessonClick: (LessonDomain) -> Unit = {}
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Each category row also gets the whole list, passed to LessonCategoryTypeDecorator.from
        // with its own entry.
        items(categories) { category ->
            LessonsCategory(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                isPurchased = isPurchased,
                category = LessonCategoryTypeDecorator.from(category, categories),
                onLessonClick = onLessonClick,
                iconSize = 180.dp,
            )
        }
    }
}

/**
 * The inner call passes showCreateDialog, a parameter this function lacks, so it resolves to the
 * imported CreateProjectButton rather than recursing.
 */
@Composable
fun CreateProjectButton(
    controller: NavController? = null
) {
    // One flag is shared by the button and the dialog, so both see each opening and closing.
    val createDialogIsShown = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .clickable { createDialogIsShown.value = true },
        contentAlignment = Alignment.TopStart
    ) {
        CreateProjectButton(
            showCreateDialog = createDialogIsShown
        )
    }

    // Each option closes the dialog before navigating; with a null controller, only the dialog
    // closes.
    CreateProjectDialog(
        showDialog = createDialogIsShown,
        onTemplatesClick = {
            createDialogIsShown.value = false
            controller?.navigate(com.galvedex.feature_templates.R.id.templates_navigation)
        },
        onDrawClick = {
            createDialogIsShown.value = false
            controller?.navigate(com.galvedex.feature_free_draw.R.id.drawing_navigation)
        }
    )
}

@Composable
private fun Preview() {
    // Runs with defaults: no categories and isPurchased false.
    LessonsScreen()
}
