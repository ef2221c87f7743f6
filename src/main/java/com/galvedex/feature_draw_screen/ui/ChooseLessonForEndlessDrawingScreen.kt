/*
 * Shows a padded, scrollable column of lesson category cards for picking a lesson. Depending on
 * type, it keeps either the categories whose directory name contains "models" or all the others.
 * Each kept category becomes a card of fixed height, and a lesson click goes straight to the
 * caller's callback.
 */
package com.galvedex.feature_draw_screen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvedex.common.ui.lesson_category.LessonCategoryTypeDecorator
import com.galvedex.common.ui.lesson_category.LessonsCategory
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain

@Composable
fun ChooseLessonScreen(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    type: String = "cloth",
    categories: SnapshotStateList<LessonCategoryDomain>,
    onLessonClick: (LessonDomain) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {

        // "model" shows only model categories, every other type hides them
        val filteredCategories = categories.filter { category ->
            if (type == "model") {
                // This is a substring match, so a directory named "3d_models_v2" also counts as a
                // model category.
                category.directoryName.contains("models")
            } else {
                !category.directoryName.contains("models")
            }
        }

        // The filter reads the snapshot list inside the content lambda, so adding or removing
        // categories rebuilds the visible rows.
        items(filteredCategories) { category ->
            LessonsCategory(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                isPurchased = isPurchased,
                category = LessonCategoryTypeDecorator.from(category, categories),
                onLessonClick = onLessonClick,
                180.dp
            )

        }
    }
}
