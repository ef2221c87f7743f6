/*
 * Builds DrawingViewModel instances, which take no dependencies. create always returns one shared
 * factory, yet get still constructs a new view model on every call.
 */
package com.galvedex.feature_free_draw.ui.viewModels;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DrawingViewModel_Factory implements Factory<DrawingViewModel> {
  @Override
  public DrawingViewModel get() {
    return newInstance();
  }

  public static DrawingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrawingViewModel newInstance() {
    return new DrawingViewModel();
  }

  // Builds the shared factory lazily, the first time create touches this class.
  private static final class InstanceHolder {
    private static final DrawingViewModel_Factory INSTANCE = new DrawingViewModel_Factory();
  }
}
