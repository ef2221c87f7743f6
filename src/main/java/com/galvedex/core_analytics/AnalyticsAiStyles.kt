/*
 * String values for the style of an AI generation in analytics parameters.
 */
package com.galvedex.core_analytics

object AnalyticsAiStyles {
    const val ANIME  = "anime"
    const val VINTAGE  = "vintage"
    const val CASUAL  = "casual"
    const val FANTASY  = "fantasy"
}
