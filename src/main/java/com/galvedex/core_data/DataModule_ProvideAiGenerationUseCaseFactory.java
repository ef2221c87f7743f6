/*
 * Supplies GenerateAiUseCase: the AiRepository comes from its provider and goes into
 * DataModule.provideAiGenerationUseCase, whose result must not be null. No instance is kept here.
 */
package com.galvedex.core_data;

import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository;
import com.galvedex.core_domain.ai_domain.domain.usecase.GenerateAiUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideAiGenerationUseCaseFactory implements Factory<GenerateAiUseCase> {
  /**
   * A provider rather than a repository, so the repository is fetched on each get() and not when
   * the factory is made.
   */
  private final Provider<AiRepository> aiRepositoryProvider;

  public DataModule_ProvideAiGenerationUseCaseFactory(Provider<AiRepository> aiRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public GenerateAiUseCase get() {
    return provideAiGenerationUseCase(aiRepositoryProvider.get());
  }

  public static DataModule_ProvideAiGenerationUseCaseFactory create(Provider<AiRepository> aiRepositoryProvider) {
    return new DataModule_ProvideAiGenerationUseCaseFactory(aiRepositoryProvider);
  }

  public static GenerateAiUseCase provideAiGenerationUseCase(AiRepository aiRepository) {
    // A null from DataModule throws NullPointerException instead of reaching a caller.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAiGenerationUseCase(aiRepository));
  }
}
