/*
 * Fills an OfferFragment's analytics and storeInteractor fields from two providers. injectMembers
 * fetches a value from each provider on every call and assigns analytics first, then
 * storeInteractor. The static inject methods write one field directly, so a caller already holding
 * the values can set them without providers.
 */
package com.galvedex.core_store.offer;

import com.galvedex.core_analytics.AnalyticSender;
import com.galvedex.core_store.StoreInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferFragment_MembersInjector implements MembersInjector<OfferFragment> {
  private final Provider<AnalyticSender> analyticsProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  public OfferFragment_MembersInjector(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storeInteractorProvider = storeInteractorProvider;
  }

  public static MembersInjector<OfferFragment> create(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    return new OfferFragment_MembersInjector(analyticsProvider, storeInteractorProvider);
  }

  @Override
  public void injectMembers(OfferFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
  }

  /**
   * Plain field write with no check, so OfferFragment.analytics must be reachable from this
   * package, and a null argument is stored as is.
   */
  public static void injectAnalytics(OfferFragment instance, AnalyticSender analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreInteractor(OfferFragment instance,
      StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }
}
