/*
 * Compile-time constant event names for analytics calls; const vals are inlined into callers, so
 * changing a value takes effect only where callers are recompiled.
 */
package com.galvedex.core_analytics

object AnalyticEvents {
    const val COUNT_MULTI_LESSON_PROJECTS = "count_multi_lesson_projects"
    const val GO_TO_SCREEN = "go_to_screen"
    const val OFFER_CLOSE = "offer.close"
    const val OFFER_SHOW = "offer.show"
    const val COUNT_PROJECT = "count_projects"
    const val SAVE_PROJECT = "save_project"
    const val SHOW_RATE_US = "show_rate_us"
    const val SAVE_PROJECT_TO_GALLERY = "save_project_to_gallery"
    const val PROJECT_SHARE = "project_share"
}
