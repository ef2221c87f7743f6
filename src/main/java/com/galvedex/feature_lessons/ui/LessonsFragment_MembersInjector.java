/*
 * Fills a LessonsFragment's analytics and storeInteractor fields from two providers, which the
 * constructor or create keeps until injectMembers runs. Each injectMembers call asks each provider
 * once, analytics first and then the store interactor, and passes each value to a static setter
 * that a component can also call directly without building this injector.
 */
package com.galvedex.feature_lessons.ui;

import com.galvedex.core_analytics.AnalyticSender;
import com.galvedex.core_store.StoreInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonsFragment_MembersInjector implements MembersInjector<LessonsFragment> {
  private final Provider<AnalyticSender> analyticsProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  public LessonsFragment_MembersInjector(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storeInteractorProvider = storeInteractorProvider;
  }

  public static MembersInjector<LessonsFragment> create(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    return new LessonsFragment_MembersInjector(analyticsProvider, storeInteractorProvider);
  }

  @Override
  public void injectMembers(LessonsFragment instance) {
    // Each call takes a new get() from the provider, so whether two fragments share one sender
    // depends on the provider, not on this class.
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
  }

  public static void injectAnalytics(LessonsFragment instance, AnalyticSender analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreInteractor(LessonsFragment instance,
      StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }
}
