/*
 * Holds three compile-time product id strings, each named by its period.
 */
package com.galvedex.core_store.util

internal object ProductIds {
    const val ONE_WEEK = "1weeksub"
    const val ONE_MONTH = "1monthsub"
    const val THREE_MONTH = "3monthssub"
}
