/*
 * Builds AiScreenViewModel instances from five use cases and an analytics sender. get resolves
 * every provider and passes the results in a fixed order to newInstance, which calls the view
 * model's constructor. create and the public constructor are two equivalent ways to wrap the
 * providers. newInstance lets a caller that already holds the dependencies skip the providers
 * entirely. The factory keeps no state besides the six providers, so one factory can serve any
 * number of get calls.
 */
package com.galvedex.feature_draw_screen.ai;

import com.galvedex.core_analytics.AnalyticSender;
import com.galvedex.core_domain.ai_domain.domain.usecase.GenerateAiUseCase;
import com.galvedex.core_domain.ai_domain.domain.usecase.RemoveBackgroundUseCase;
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.AddAiBitmapUseCase;
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.DeleteAiBitmapUseCase;
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.GetAllAiBitmapsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiScreenViewModel_Factory implements Factory<AiScreenViewModel> {
  // Each provider is held unresolved, and nothing is fetched until get runs, so every get call
  // asks all six providers again.
  private final Provider<GenerateAiUseCase> generateAiUseCaseProvider;

  private final Provider<RemoveBackgroundUseCase> removeBackgroundUseCaseProvider;

  private final Provider<AddAiBitmapUseCase> addAiBitmapUseCaseProvider;

  private final Provider<DeleteAiBitmapUseCase> deleteAiBitmapUseCaseProvider;

  private final Provider<GetAllAiBitmapsUseCase> getAllAiBitmapsUseCaseProvider;

  private final Provider<AnalyticSender> analyticsProvider;

  // Stores the providers exactly as given, with no null checks, so a null provider fails only
  // later, when get calls it.
  public AiScreenViewModel_Factory(Provider<GenerateAiUseCase> generateAiUseCaseProvider,
      Provider<RemoveBackgroundUseCase> removeBackgroundUseCaseProvider,
      Provider<AddAiBitmapUseCase> addAiBitmapUseCaseProvider,
      Provider<DeleteAiBitmapUseCase> deleteAiBitmapUseCaseProvider,
      Provider<GetAllAiBitmapsUseCase> getAllAiBitmapsUseCaseProvider,
      Provider<AnalyticSender> analyticsProvider) {
    this.generateAiUseCaseProvider = generateAiUseCaseProvider;
    this.removeBackgroundUseCaseProvider = removeBackgroundUseCaseProvider;
    this.addAiBitmapUseCaseProvider = addAiBitmapUseCaseProvider;
    this.deleteAiBitmapUseCaseProvider = deleteAiBitmapUseCaseProvider;
    this.getAllAiBitmapsUseCaseProvider = getAllAiBitmapsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AiScreenViewModel get() {
    // All six providers are asked afresh, in parameter order, so a provider that builds new
    // objects yields a fresh set of dependencies for every view model.
    return newInstance(generateAiUseCaseProvider.get(), removeBackgroundUseCaseProvider.get(), addAiBitmapUseCaseProvider.get(), deleteAiBitmapUseCaseProvider.get(), getAllAiBitmapsUseCaseProvider.get(), analyticsProvider.get());
  }

  // Static entry point matching the constructor: both take the providers in the same order that
  // newInstance expects its arguments.
  public static AiScreenViewModel_Factory create(
      Provider<GenerateAiUseCase> generateAiUseCaseProvider,
      Provider<RemoveBackgroundUseCase> removeBackgroundUseCaseProvider,
      Provider<AddAiBitmapUseCase> addAiBitmapUseCaseProvider,
      Provider<DeleteAiBitmapUseCase> deleteAiBitmapUseCaseProvider,
      Provider<GetAllAiBitmapsUseCase> getAllAiBitmapsUseCaseProvider,
      Provider<AnalyticSender> analyticsProvider) {
    return new AiScreenViewModel_Factory(generateAiUseCaseProvider, removeBackgroundUseCaseProvider, addAiBitmapUseCaseProvider, deleteAiBitmapUseCaseProvider, getAllAiBitmapsUseCaseProvider, analyticsProvider);
  }

  // Constructs the view model directly from resolved dependencies, passing them one to one into
  // AiScreenViewModel's constructor.
  public static AiScreenViewModel newInstance(GenerateAiUseCase generateAiUseCase,
      RemoveBackgroundUseCase removeBackgroundUseCase, AddAiBitmapUseCase addAiBitmapUseCase,
      DeleteAiBitmapUseCase deleteAiBitmapUseCase, GetAllAiBitmapsUseCase getAllAiBitmapsUseCase,
      AnalyticSender analytics) {
    return new AiScreenViewModel(generateAiUseCase, removeBackgroundUseCase, addAiBitmapUseCase, deleteAiBitmapUseCase, getAllAiBitmapsUseCase, analytics);
  }
}
