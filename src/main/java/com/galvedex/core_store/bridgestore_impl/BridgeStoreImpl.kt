/*
 * Maps BridgeStore's ready signal, product list and current purchase onto StoreInteractor's flows
 * and suspend calls. The only state kept here is cancelled, which buy writes.
 */
package com.galvedex.core_store.bridgestore_impl

import android.app.Activity
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.core_store.StoreInteractor
import com.galvedex.core_store.domain.StoreProduct
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** StoreInteractor over the BridgeStore billing service. */
class BridgeStoreImpl @Inject constructor() : StoreInteractor {

    // Set when a purchase does not go through, cleared when one does.
    private val cancelled = MutableStateFlow<Boolean?>(null)

    override fun getStoreEnable(): Flow<Boolean> = BridgeStore.ready

    override suspend fun isPurchased(): Boolean = isPurchased.first() == true

    /**
     * Any non-null purchase counts as owned, so this flow emits only true or false even though its
     * type is nullable.
     */
    override val isPurchased: Flow<Boolean?> = BridgeStore.purchase.map { it != null }

    // A trial is offered to a user who owns nothing yet, when some product has one.
    override fun isTrialAvailable(): Flow<Boolean> =
        BridgeStore.purchase.map { it == null && BridgeStore.products.any { product -> product.hasTrial } }

    // The user is in a trial while the product they own starts with one.
    override suspend fun isTrialActive(): Boolean =
        BridgeStore.products.any { it.id == BridgeStore.purchase.value && it.hasTrial }

    override fun isCancelled(): Flow<Boolean?> = cancelled

    /**
     * Null means the store is not ready, which callers can tell apart from an empty list. Each
     * ready emission rereads BridgeStore.products.
     */
    override val products: Flow<List<StoreProduct>?> = BridgeStore.ready.map { ready ->
        if (ready) BridgeStore.products.map { StoreProduct(it.id, it.price, it.hasTrial) } else null
    }

    /**
     * Takes the first emission, so it returns null if that emission reports the store as not
     * ready.
     */
    override suspend fun getProducts(): List<StoreProduct>? = products.first()

    /**
     * The purchase result is returned unchanged. Before that, cancelled is set to its negation, so
     * a false result marks cancelled true.
     */
    override fun buy(activity: Activity, product: StoreProduct): Boolean =
        BridgeStore.purchase(activity, product.productId).also { cancelled.value = !it }
}
