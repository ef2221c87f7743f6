/*
 * Supplies AiApi by passing an OkHttpClient from its provider to DataModule.provideAiApi, refusing
 * a null result. Each get() builds anew.
 */
package com.galvedex.core_data;

import com.galvedex.core_data.ai_data.AiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideAiApiFactory implements Factory<AiApi> {
  /**
   * Resolved only when get() runs, so the client is not built when the factory is.
   */
  private final Provider<OkHttpClient> clientProvider;

  public DataModule_ProvideAiApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public AiApi get() {
    return provideAiApi(clientProvider.get());
  }

  public static DataModule_ProvideAiApiFactory create(Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvideAiApiFactory(clientProvider);
  }

  public static AiApi provideAiApi(OkHttpClient client) {
    // Throws NullPointerException if DataModule returns null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAiApi(client));
  }
}
