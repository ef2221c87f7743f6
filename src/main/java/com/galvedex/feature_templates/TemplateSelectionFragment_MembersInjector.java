/*
 * Fills a TemplateSelectionFragment's analytics and storeInteractor fields from two providers,
 * which the constructor or create keeps until injectMembers runs. Each injectMembers call asks
 * each provider once, analytics first and then the store interactor, and passes each value to a
 * static setter that a component can also call directly without building this injector.
 */
package com.galvedex.feature_templates;

import com.galvedex.core_analytics.AnalyticSender;
import com.galvedex.core_store.StoreInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemplateSelectionFragment_MembersInjector implements MembersInjector<TemplateSelectionFragment> {
  private final Provider<AnalyticSender> analyticsProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  public TemplateSelectionFragment_MembersInjector(Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storeInteractorProvider = storeInteractorProvider;
  }

  public static MembersInjector<TemplateSelectionFragment> create(
      Provider<AnalyticSender> analyticsProvider,
      Provider<StoreInteractor> storeInteractorProvider) {
    return new TemplateSelectionFragment_MembersInjector(analyticsProvider, storeInteractorProvider);
  }

  @Override
  public void injectMembers(TemplateSelectionFragment instance) {
    // Each call takes a new get() from each provider, so whether two fragments share one sender or
    // interactor depends on the providers, not on this class.
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
  }

  public static void injectAnalytics(TemplateSelectionFragment instance, AnalyticSender analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreInteractor(TemplateSelectionFragment instance,
      StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }
}
