/*
 * Passes each analytics event with its parameters straight to BridgeAnalytics.logEvent.
 */
package com.galvedex.core_analytics

import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import javax.inject.Inject

class AnalyticSenderImpl @Inject constructor() : AnalyticSender {
    override fun sendEvent(event: String, params: Map<String, String>) {
        BridgeAnalytics.logEvent(event, params)
    }
}
