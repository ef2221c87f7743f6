/*
 * Builds a LessonsViewModel from a LessonsManager provider: get() pulls one manager from the
 * provider and hands it to newInstance, which calls the constructor, so every get() returns a new
 * view model.
 */
package com.galvedex.feature_lessons.ui;

import com.galvedex.common.asset_utils.LessonsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonsViewModel_Factory implements Factory<LessonsViewModel> {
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

  /**
   * Static so code that already holds a manager can build the view model without a provider.
   */
  public static LessonsViewModel newInstance(LessonsManager lessonManager) {
    return new LessonsViewModel(lessonManager);
  }
}
