/*
 * Parameter-key strings for the params map of analytics events; CHOICE and CLOTH_NAME hold the
 * same value, so both keys write the same map entry.
 */
package com.galvedex.core_analytics

object AnalyticKeys {
    const val NAME = "name"
    const val COUNT = "count"
    const val REASON = "reason"
    const val PLACE = "place"
    const val STYLE = "style"
    const val CHOICE = "name_clothes"
    const val TIME = "Time"
    const val TYPE = "type"
    const val REASON_ERROR = "reason_error"
    const val SOURCE = "source"
    const val CLOTH_NAME = "name_clothes"
    const val TOTAL_COUNT = "total_count"
    const val SCREEN = "screen"
}
