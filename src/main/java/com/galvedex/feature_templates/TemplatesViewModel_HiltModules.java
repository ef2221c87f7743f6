package com.galvedex.feature_templates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TemplatesViewModel_HiltModules {
  private TemplatesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps TemplatesViewModel under its class name. This key must equal the string KeyModule adds
     * to the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.galvedex.feature_templates.TemplatesViewModel")
    public abstract ViewModel binds(TemplatesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to the set of known ViewModel keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.galvedex.feature_templates.TemplatesViewModel";
    }
  }
}
