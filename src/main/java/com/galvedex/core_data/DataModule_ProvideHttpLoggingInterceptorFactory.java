/*
 * Supplies HttpLoggingInterceptor from DataModule.provideHttpLoggingInterceptor, which needs no
 * inputs, so one shared factory object serves all callers.
 */
package com.galvedex.core_data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor();
  }

  public static DataModule_ProvideHttpLoggingInterceptorFactory create() {
    // Returns the one shared factory rather than a new one; it holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideHttpLoggingInterceptor());
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads on the first create(), so the shared factory is built lazily and
     * once, with JVM class initialisation keeping that thread-safe.
     */
    private static final DataModule_ProvideHttpLoggingInterceptorFactory INSTANCE = new DataModule_ProvideHttpLoggingInterceptorFactory();
  }
}
