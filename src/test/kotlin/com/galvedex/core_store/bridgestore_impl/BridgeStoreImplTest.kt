package com.galvedex.core_store.bridgestore_impl

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.core_store.domain.StoreProduct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BridgeStoreImplTest {

    @Test
    fun theStoreAnswersUnpaidAndABuyFailsUntilATestSetsAPurchase() = runBlocking {
        val store = BridgeStoreImpl()
        BridgeStore.init(ApplicationProvider.getApplicationContext())
        assertTrue(store.getStoreEnable().first())

        val products = store.getProducts()!!
        assertEquals(listOf("1weeksub", "1monthsub"), products.map(StoreProduct::productId))
        assertFalse(store.isPurchased())
        assertTrue(store.isTrialAvailable().first())

        assertFalse(store.buy(Robolectric.buildActivity(Activity::class.java).get(), products[1]))
        assertEquals(true, store.isCancelled().first())
        assertFalse(store.isPurchased())

        BridgeStore.setPurchase("1monthsub")
        assertTrue(store.isPurchased())
        assertFalse(store.isTrialAvailable().first())
        BridgeStore.setPurchase(null)
    }
}
