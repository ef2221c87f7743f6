/*
 * Supplies RemoveBackgroundUseCase: get() takes an AiRepository from its provider, passes it to
 * DataModule.provideRemoveBackgroundUseCase and checks the result for null. The factory keeps no
 * instance, so each get() calls DataModule again.
 */
package com.galvedex.core_data;

import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository;
import com.galvedex.core_domain.ai_domain.domain.usecase.RemoveBackgroundUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideRemoveBackgroundUseCaseFactory implements Factory<RemoveBackgroundUseCase> {
  /**
   * Kept as a provider so the repository is fetched only when a use case is asked for.
   */
  private final Provider<AiRepository> aiRepositoryProvider;

  public DataModule_ProvideRemoveBackgroundUseCaseFactory(Provider<AiRepository> aiRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public RemoveBackgroundUseCase get() {
    return provideRemoveBackgroundUseCase(aiRepositoryProvider.get());
  }

  public static DataModule_ProvideRemoveBackgroundUseCaseFactory create(Provider<AiRepository> aiRepositoryProvider) {
    return new DataModule_ProvideRemoveBackgroundUseCaseFactory(aiRepositoryProvider);
  }

  public static RemoveBackgroundUseCase provideRemoveBackgroundUseCase(AiRepository aiRepository) {
    // A null result throws NullPointerException rather than passing null on.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideRemoveBackgroundUseCase(aiRepository));
  }
}
