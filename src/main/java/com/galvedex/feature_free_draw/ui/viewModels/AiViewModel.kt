/*
 * Fills an observable list with each lesson category from the lessons manager, each copied with
 * its own lessons attached, once when the view model is created.
 */
package com.galvedex.feature_free_draw.ui.viewModels

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import javax.inject.Inject
import kotlinx.coroutines.launch

class AiViewModel @Inject constructor(
    private val lessonManager: LessonsManager
) : ViewModel() {

    val lessonsState = mutableStateListOf<LessonCategoryDomain>()

    init {
        viewModelScope.launch {
            // Categories are appended one by one, so observers can see the list partly filled
            // while loading runs.
            lessonManager.getCategories().forEach { category ->
                category.copy(lessons = lessonManager.getLessonsOfCategory(category.directoryName))
                    .also { lessonsState.add(it) }
            }
        }

    }

}
