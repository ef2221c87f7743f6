/*
 * Builds a TemplatesViewModel from a TemplatesManager provider: get() pulls one manager from the
 * provider and hands it to newInstance, which calls the constructor, so every get() returns a new
 * view model.
 */
package com.galvedex.feature_templates;

import com.galvedex.common.asset_utils.TemplatesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplatesViewModel_Factory implements Factory<TemplatesViewModel> {
  private final Provider<TemplatesManager> templatesManagerProvider;

  public TemplatesViewModel_Factory(Provider<TemplatesManager> templatesManagerProvider) {
    this.templatesManagerProvider = templatesManagerProvider;
  }

  @Override
  public TemplatesViewModel get() {
    return newInstance(templatesManagerProvider.get());
  }

  public static TemplatesViewModel_Factory create(
      Provider<TemplatesManager> templatesManagerProvider) {
    return new TemplatesViewModel_Factory(templatesManagerProvider);
  }

  /**
   * Static so code that already holds a templates manager can build the view model without going
   * through a provider.
   */
  public static TemplatesViewModel newInstance(TemplatesManager templatesManager) {
    return new TemplatesViewModel(templatesManager);
  }
}
