package com.galvedex.feature_templates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.ClassKey;

public final class TemplatesViewModel_HiltModules {
  private TemplatesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps TemplatesViewModel under its class. This key must equal the class KeyModule adds to
     * the key set.
     */
    @Binds
    @IntoMap
    @ClassKey(TemplatesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TemplatesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class to the set of known ViewModel keys.
     */
    @Provides
    @IntoMap
    @ClassKey(TemplatesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
