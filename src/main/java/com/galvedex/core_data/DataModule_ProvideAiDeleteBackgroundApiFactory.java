/*
 * Supplies AiRemoveBackgroundApi from DataModule.provideAiDeleteBackgroundApi, fed with an
 * OkHttpClient taken from its provider, and refuses a null result. The factory stores no instance
 * of its own.
 */
package com.galvedex.core_data;

import com.galvedex.core_data.ai_data.AiRemoveBackgroundApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideAiDeleteBackgroundApiFactory implements Factory<AiRemoveBackgroundApi> {
  private final Provider<OkHttpClient> clientProvider;

  public DataModule_ProvideAiDeleteBackgroundApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public AiRemoveBackgroundApi get() {
    // Each call fetches the client again and builds a fresh api object through DataModule.
    return provideAiDeleteBackgroundApi(clientProvider.get());
  }

  public static DataModule_ProvideAiDeleteBackgroundApiFactory create(Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvideAiDeleteBackgroundApiFactory(clientProvider);
  }

  public static AiRemoveBackgroundApi provideAiDeleteBackgroundApi(OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException on null, so the graph never hands out a
    // missing api.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAiDeleteBackgroundApi(client));
  }
}
