/*
 * Stand-in for the BridgeStore billing service, which cannot be had here. It answers as a store
 * whose user has bought nothing: purchase() never makes a purchase. Only a test's own call to
 * setPurchase() marks a product as bought. It has just the members the app's BridgeStoreImpl calls.
 */
package com.androiddepartment.bridgestore

import android.app.Activity
import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object BridgeStore {

    class Product(val id: String, val price: String, val hasTrial: Boolean)

    /** The subscriptions the store offers. */
    val products = listOf(Product("1weeksub", "\$4.99", false), Product("1monthsub", "\$9.99", true))

    private val readyState = MutableStateFlow(false)
    private val purchaseState = MutableStateFlow<String?>(null)

    /** True once init has connected to the store. */
    val ready: StateFlow<Boolean> = readyState

    /** The id of the product the user owns, null when unpaid. */
    val purchase: StateFlow<String?> = purchaseState

    /** Connects to the store; the store reports no purchase. */
    fun init(context: Context) {
        purchaseState.value = null
        readyState.value = true
        Log.i("BridgeStore", "connected for ${context.packageName}")
    }

    /** Starts a purchase; there is no billing service here, so nothing is bought. */
    fun purchase(activity: Activity, productId: String): Boolean {
        Log.i("BridgeStore", "purchase of $productId from ${activity.localClassName}: no billing service")
        return false
    }

    /** For tests only: marks productId as bought (null: unpaid). */
    fun setPurchase(productId: String?) {
        purchaseState.value = productId
    }
}
