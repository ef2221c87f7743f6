/*
 * Screen-name strings for analytics parameters such as the screen key; the values differ in casing
 * and separators, so compare or add them by exact value rather than by any naming pattern.
 */
package com.galvedex.core_analytics

object AnalyticScreens {
    const val LESSONS = "Lessons"
    const val LESSON_DRAWING = "Lesson drawing"
    const val FREE_DRAWING = "Free drawing"
    const val TEMPLATE_SELECTION = "Template selection"
    const val TEMPLATE_DRAWING = "Template drawing"
    const val CONTINUE_PROJECT_DRAWING = "continue_project_drawing"
    const val SETTINGS = "Settings"
    const val RESULT = "Result"
    const val PROJECT = "Project"
    const val AI = "Ai"
    const val AI_GENERATION = "AI_generation"
    const val AI_REMOVE_BG = "AI_remove_bg"
}
