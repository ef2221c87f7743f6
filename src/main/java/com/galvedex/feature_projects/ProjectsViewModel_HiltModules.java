package com.galvedex.feature_projects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProjectsViewModel_HiltModules {
  private ProjectsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps ProjectsViewModel under its class name. This key must equal the string KeyModule adds
     * to the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.galvedex.feature_projects.ProjectsViewModel")
    public abstract ViewModel binds(ProjectsViewModel vm);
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
      return "com.galvedex.feature_projects.ProjectsViewModel";
    }
  }
}
