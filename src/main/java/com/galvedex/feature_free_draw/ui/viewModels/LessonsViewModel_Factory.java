/*
 * Builds LessonsViewModel instances from a LessonsManager. get resolves the provider and passes
 * the result to newInstance, which calls the constructor. create wraps a provider exactly as the
 * public constructor does.
 */
package com.galvedex.feature_free_draw.ui.viewModels;

import com.galvedex.common.asset_utils.LessonsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LessonsViewModel_Factory implements Factory<LessonsViewModel> {
  // Kept unresolved; a LessonsManager is requested again each time get builds a view model.
  private final Provider<LessonsManager> lessonManagerProvider;

  public LessonsViewModel_Factory(Provider<LessonsManager> lessonManagerProvider) {
    this.lessonManagerProvider = lessonManagerProvider;
  }

  @Override
  public LessonsViewModel get() {
    return newInstance(lessonManagerProvider.get());
  }

  public static LessonsViewModel_Factory create(Provider<LessonsManager> lessonManagerProvider) {
    return new LessonsViewModel_Factory(lessonManagerProvider);
  }

  public static LessonsViewModel newInstance(LessonsManager lessonManager) {
    return new LessonsViewModel(lessonManager);
  }
}
