/*
 * Builds AiViewModel instances from a LessonsManager. get resolves the provider and passes the
 * result to newInstance, which calls the constructor. create wraps a provider just as the public
 * constructor does.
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
public final class AiViewModel_Factory implements Factory<AiViewModel> {
  // Resolved anew on each get call rather than once when the factory is built.
  private final Provider<LessonsManager> lessonManagerProvider;

  public AiViewModel_Factory(Provider<LessonsManager> lessonManagerProvider) {
    this.lessonManagerProvider = lessonManagerProvider;
  }

  @Override
  public AiViewModel get() {
    return newInstance(lessonManagerProvider.get());
  }

  public static AiViewModel_Factory create(Provider<LessonsManager> lessonManagerProvider) {
    return new AiViewModel_Factory(lessonManagerProvider);
  }

  public static AiViewModel newInstance(LessonsManager lessonManager) {
    return new AiViewModel(lessonManager);
  }
}
