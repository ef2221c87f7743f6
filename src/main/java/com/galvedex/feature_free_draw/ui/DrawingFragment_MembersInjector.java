/*
 * Fills a DrawingFragment's analytics and store interactor fields. injectMembers resolves one
 * instance from each provider, analytics first, and passes each to its static setter, which writes
 * the fragment's field directly. create and the public constructor wrap the same two providers in
 * the same order.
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
public final class DrawingFragment_MembersInjector implements MembersInjector<DrawingFragment> {
  // Neither provider is resolved at construction; both are asked for an instance each time
  // injectMembers runs.
  private final Provider<AnalyticSender> analyticsProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  public DrawingFragment_MembersInjector(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storeInteractorProvider = storeInteractorProvider;
  }

  public static MembersInjector<DrawingFragment> create(
      Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    return new DrawingFragment_MembersInjector(analyticsProvider, storeInteractorProvider);
  }

  @Override
  public void injectMembers(DrawingFragment instance) {
    // Both fields are written only here, in this order, so code in the fragment that reads them
    // must run after injection.
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
  }

  public static void injectAnalytics(DrawingFragment instance, AnalyticSender analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreInteractor(DrawingFragment instance,
      StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }
}
