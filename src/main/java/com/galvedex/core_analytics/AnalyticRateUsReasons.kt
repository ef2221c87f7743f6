/*
 * String constants usable as values of a rate-us reason parameter in analytics events.
 */
package com.galvedex.core_analytics

object AnalyticRateUsReasons {
    const val SESSION = "session"
    const val TIME = "time"
    const val LESSON = "lesson"
    const val GENERATION = "generation"
}
