package com.galvedex.feature_free_draw.ui.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiViewModel_HiltModules {
  private AiViewModel_HiltModules() {
  }

  // Binds AiViewModel into the ViewModel map under its fully qualified class name. The key must
  // equal the KeyModule string exactly.
  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast"
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvedex.feature_free_draw.ui.viewModels.AiViewModel")
    public abstract ViewModel binds(AiViewModel vm);
  }

  // Adds the same class name to the set of keys for injected view models.
  @dagger.Module
  @SuppressWarnings({
      "unchecked",
      "rawtypes",
      "KotlinInternal",
      "KotlinInternalInJava",
      "cast"
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galvedex.feature_free_draw.ui.viewModels.AiViewModel";
    }
  }
}
