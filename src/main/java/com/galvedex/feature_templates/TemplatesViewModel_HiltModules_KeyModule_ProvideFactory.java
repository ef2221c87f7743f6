/*
 * Exposes the KeyModule key-set binding as a factory: create returns one shared instance from a
 * nested holder class, created the first time create runs, and get delegates to provide, which
 * calls KeyModule.provide and passes the result through checkNotNullFromProvides so a null result
 * throws.
 */
package com.galvedex.feature_templates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TemplatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TemplatesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TemplatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TemplatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
