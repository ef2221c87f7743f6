/*
 * String values for the source parameter of analytics events.
 */
package com.galvedex.core_analytics

object AnalyticsSources {
    const val OFFER = "offer"
    const val START_OFFER = "start_offer"
}
