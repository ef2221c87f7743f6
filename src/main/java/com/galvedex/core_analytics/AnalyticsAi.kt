/*
 * Groups AI-related analytics strings in one object; the constants are not split by role, so
 * whether a value serves as an event name or a parameter value is decided at each call site.
 */
package com.galvedex.core_analytics

object AnalyticsAi {
    const val PERSONAL_PHOTO = "personal_photo"
    const val GENERATED_ART = "generated_art"

    const val GENERATION = "generation"
    const val AI_START_GENERATION = "AI_start_generation"
    const val AI_RESULT_GENERATION = "AI_result_generation"
    const val OPEN_AI_HISTORY = "open_history_AI_generation"
    const val SERVER_ERROR = "Server.error"
    const val REMOVE_BACKGROUND = "remove_background"
    const val START_AI_REMOVE_BG = "start_AI_remove_bg"
    const val RESULT_AI_REMOVE_BG = "result_AI_remove_bg"
}
