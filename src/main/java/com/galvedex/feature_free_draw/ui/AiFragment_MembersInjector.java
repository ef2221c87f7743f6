/*
 * Fills two injected fields of an AiFragment. injectMembers asks the analytics provider, then the
 * store provider, for one instance each and hands them to the static setters, which assign the
 * fragment's fields directly. The static setters can also be called on their own with ready
 * instances, bypassing the providers.
 */
package com.galvedex.feature_free_draw.ui;

import com.galvedex.core_analytics.AnalyticSender;
import com.galvedex.core_store.StoreInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiFragment_MembersInjector implements MembersInjector<AiFragment> {
  // Both providers are kept unresolved and are queried again on every injectMembers call.
  private final Provider<AnalyticSender> analyticsProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  public AiFragment_MembersInjector(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storeInteractorProvider = storeInteractorProvider;
  }

  public static MembersInjector<AiFragment> create(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    return new AiFragment_MembersInjector(analyticsProvider, storeInteractorProvider);
  }

  @Override
  public void injectMembers(AiFragment instance) {
    // Analytics is assigned before the store interactor, and neither field is set until this
    // method runs.
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
  }

  public static void injectAnalytics(AiFragment instance, AnalyticSender analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreInteractor(AiFragment instance, StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }
}
