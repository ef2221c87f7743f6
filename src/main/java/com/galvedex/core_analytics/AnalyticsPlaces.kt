/*
 * String values for the place parameter of analytics events.
 */
package com.galvedex.core_analytics

object AnalyticsPlaces {
    const val START = "start"
    const val PREMIUM = "premium"
    const val LOCKED_TEMPLATE = "locked_template"
    const val LOCKED_LESSON = "locked_lesson"
}
