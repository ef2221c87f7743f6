/*
 * Exposes the KeyModule key-set binding as a factory: create returns one shared instance from a
 * nested holder class, created the first time create runs, and get delegates to provide, which
 * calls KeyModule.provide and passes the result through checkNotNullFromProvides so a null result
 * throws.
 */
package com.galvedex.feature_lessons.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LessonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LessonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LessonsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LessonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LessonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
