/*
 * Loads one lesson, with its steps put in numeric order, and raises a loader flag while that runs.
 * It also fills a list of all categories with their lessons for endless drawing.
 */
package com.galvedex.feature_free_draw.ui.viewModels

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LessonsViewModel @Inject constructor(
    private val lessonManager: LessonsManager,
) : ViewModel() {

    val showLoader = mutableStateOf(false)
    val lesson = mutableStateOf<LessonDomain?>(null)
    val lessonStep = mutableIntStateOf(0)
    val lessonsForEndlessDrawing = mutableStateListOf<LessonCategoryDomain>()


    fun loadLesson(lessonName: String, endlessTargetType: String?) {
        showLoader.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // If no lesson is found, lesson becomes null and the loader still turns off.
            val loadedLesson = lessonManager.getLesson(lessonName)
            // Steps are ordered by the number in their file name
            lesson.value = loadedLesson?.copy(
                steps = loadedLesson.steps.sortedBy {
                    // Step names must be digits plus the bitmap suffix, so toInt can parse them.
                    // Steps 2 and 10 then sort as 2 before 10, where a text sort would put 10
                    // first.
                    it.name.removeSuffix(LessonsManager.BITMAP_FORMAT).toInt()
                },
                endlessDrawingTargetLesson = endlessTargetType
                    ?: loadedLesson.endlessDrawingTargetLesson
            )
            showLoader.value = false
        }
    }

    fun loadAllLessons() {
        // Loads only once. A later call returns as soon as any category is in the list.
        if (lessonsForEndlessDrawing.isNotEmpty()) return
        viewModelScope.launch {
            lessonManager.getCategories().forEach {
                lessonsForEndlessDrawing.add(
                    it.copy(lessons = lessonManager.getLessonsOfCategory(it.directoryName))
                )
            }
        }
    }

}
