/*
 * Supplies DeleteAiBitmapUseCase from DataModule.provideDeleteAiBitmapUseCase, fed with an
 * AiRepository from its provider, and refuses a null result. Each get() builds a new use case,
 * since the factory stores none.
 */
package com.galvedex.core_data;

import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository;
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.DeleteAiBitmapUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideDeleteAiBitmapUseCaseFactory implements Factory<DeleteAiBitmapUseCase> {
  private final Provider<AiRepository> aiRepositoryProvider;

  public DataModule_ProvideDeleteAiBitmapUseCaseFactory(Provider<AiRepository> aiRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public DeleteAiBitmapUseCase get() {
    return provideDeleteAiBitmapUseCase(aiRepositoryProvider.get());
  }

  public static DataModule_ProvideDeleteAiBitmapUseCaseFactory create(Provider<AiRepository> aiRepositoryProvider) {
    // Only wraps the provider in a new factory; DataModule is not called until get().
    return new DataModule_ProvideDeleteAiBitmapUseCaseFactory(aiRepositoryProvider);
  }

  public static DeleteAiBitmapUseCase provideDeleteAiBitmapUseCase(AiRepository aiRepository) {
    // A null result throws NullPointerException, so a missing use case fails at the point of
    // provision.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDeleteAiBitmapUseCase(aiRepository));
  }
}
