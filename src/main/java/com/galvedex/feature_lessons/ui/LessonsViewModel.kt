/*
 * Loads lesson categories from the lessons manager once, when the view model is created, and
 * publishes them through a Compose snapshot list. Each category is fetched, then filled with its
 * lessons and appended, so observers see the list grow category by category in the order the
 * manager returns.
 */
package com.galvedex.feature_lessons.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import javax.inject.Inject
import kotlinx.coroutines.launch

class LessonsViewModel @Inject constructor(private val lessonManager: LessonsManager) :
    ViewModel() {
    val lessonsState: SnapshotStateList<LessonCategoryDomain> = mutableStateListOf()

    init {
        viewModelScope.launch {
            val categories = lessonManager.getCategories()

            categories.forEach {
                val lessons = lessonManager.getLessonsOfCategory(it.directoryName)
                // The category is added only after its lessons are loaded, with copy replacing its
                // lessons field, so no row is ever shown without its lessons.
                lessonsState.add(it.copy(lessons = lessons))
            }
        }
    }
}
