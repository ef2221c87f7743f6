/*
 * Supplies BridgeStoreImpl objects, which need no dependencies. create() always returns one shared
 * factory, but get() still builds a new BridgeStoreImpl on each call.
 */
package com.galvedex.core_store.bridgestore_impl;

import dagger.internal.Factory;

public final class BridgeStoreImpl_Factory implements Factory<BridgeStoreImpl> {
  @Override
  public BridgeStoreImpl get() {
    return newInstance();
  }

  public static BridgeStoreImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BridgeStoreImpl newInstance() {
    return new BridgeStoreImpl();
  }

  /**
   * Holder class so the shared factory is built only when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final BridgeStoreImpl_Factory INSTANCE = new BridgeStoreImpl_Factory();
  }
}
