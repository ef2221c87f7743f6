/*
 * Declares access to the store for purchase, trial and cancellation state and the product list,
 * some offered as a Flow and some as one-shot suspend calls; buying needs an Activity.
 */
package com.galvedex.core_store

import android.app.Activity
import com.galvedex.core_store.domain.StoreProduct
import kotlinx.coroutines.flow.Flow

interface StoreInteractor {
    fun getStoreEnable():Flow<Boolean>
    suspend fun isPurchased():Boolean
    val isPurchased:Flow<Boolean?>
    fun isTrialAvailable():Flow<Boolean>
    suspend fun isTrialActive():Boolean
    fun isCancelled():Flow<Boolean?>
    val products:Flow<List<StoreProduct>?>
    suspend fun getProducts():List<StoreProduct>?
    fun buy(activity: Activity, product: StoreProduct):Boolean
}
