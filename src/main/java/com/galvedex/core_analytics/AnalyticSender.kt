/*
 * Contract for sending analytics; params defaults to an empty map, so a call may pass only an
 * event name.
 */
package com.galvedex.core_analytics

interface AnalyticSender {
   fun sendEvent(event: String, params: Map<String, String> = emptyMap())
}
