/*
 * Supplies OkHttpClient by passing an HttpLoggingInterceptor from its provider to
 * DataModule.provideOkHttpClient and refusing a null result. The factory keeps no client, so every
 * get() calls DataModule again.
 */
package com.galvedex.core_data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Resolved at each get(), so the interceptor is not fetched until a client is asked for.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public DataModule_ProvideOkHttpClientFactory(Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(loggingInterceptorProvider.get());
  }

  public static DataModule_ProvideOkHttpClientFactory create(Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new DataModule_ProvideOkHttpClientFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
    // A null from DataModule throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideOkHttpClient(loggingInterceptor));
  }
}
