/*
 * Dagger module that binds BridgeStoreImpl as the implementation injected wherever StoreInteractor
 * is requested.
 */
package com.galvedex.core_store

import com.galvedex.core_store.bridgestore_impl.BridgeStoreImpl
import dagger.Binds
import dagger.Module

@Module
internal abstract class StoreModule {
    @Binds
    abstract fun bindStore(impl: BridgeStoreImpl): StoreInteractor
}
