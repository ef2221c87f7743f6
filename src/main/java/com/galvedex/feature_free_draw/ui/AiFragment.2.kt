package com.galvedex.feature_free_draw.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galvedex.common.ui.lesson_category.LessonCategoryTypeDecorator
import com.galvedex.common.ui.lesson_category.LessonsCategory
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain

/**
 * With the default empty list nothing is drawn until the caller's list is filled.
 */
@Composable
private fun AiTemplatesScreen(
    modifier: Modifier = Modifier,
    categories: SnapshotStateList<LessonCategoryDomain> = remember { mutableStateListOf<LessonCategoryDomain>() },
    onLessonClick: (LessonDomain) -> Unit = { }
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Matching is a case-sensitive substring test, so any directory name containing "hair" is
        // dropped. Skipped categories still take an item slot but draw nothing.
        items(categories) { category ->
            // Model and hair categories are not listed among the templates
            if (
                !category.directoryName.contains("0fashion_models") &&
                !category.directoryName.contains("1other_models") &&
                !category.directoryName.contains("hair")
            ) {
                // The decorator gets the full unfiltered list, including the hidden categories.
                // The row height and maxHeight are both 180.dp, so change them together.
                LessonsCategory(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    lottie = true,
                    category = LessonCategoryTypeDecorator.from(category, categories),
                    onLessonClick = onLessonClick,
                    maxHeight = 180.dp
                )
            }
        }
    }
}
