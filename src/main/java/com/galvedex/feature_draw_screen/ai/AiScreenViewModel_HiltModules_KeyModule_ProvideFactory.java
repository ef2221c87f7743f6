/*
 * Wraps KeyModule.provide as a stateless factory. get and the static provide both call
 * KeyModule.provide and pass its result through a non-null check.
 */
package com.galvedex.feature_draw_screen.ai;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AiScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AiScreenViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class builds the one shared factory on first use, so every create call returns that
  // same instance.
  private static final class InstanceHolder {
    private static final AiScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
