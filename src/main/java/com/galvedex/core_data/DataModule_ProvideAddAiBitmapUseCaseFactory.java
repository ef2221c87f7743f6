/*
 * Supplies AddAiBitmapUseCase to the graph: get() asks the provider for an AiRepository and hands
 * it to DataModule.provideAddAiBitmapUseCase, with a null check on the result. Nothing is cached
 * here, so each get() builds anew.
 */
package com.galvedex.core_data;

import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository;
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.AddAiBitmapUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideAddAiBitmapUseCaseFactory implements Factory<AddAiBitmapUseCase> {
  private final Provider<AiRepository> aiRepositoryProvider;

  public DataModule_ProvideAddAiBitmapUseCaseFactory(Provider<AiRepository> aiRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public AddAiBitmapUseCase get() {
    // Instance path used through create(...); the static method below is the same step without a
    // factory object.
    return provideAddAiBitmapUseCase(aiRepositoryProvider.get());
  }

  public static DataModule_ProvideAddAiBitmapUseCaseFactory create(Provider<AiRepository> aiRepositoryProvider) {
    return new DataModule_ProvideAddAiBitmapUseCaseFactory(aiRepositoryProvider);
  }

  public static AddAiBitmapUseCase provideAddAiBitmapUseCase(AiRepository aiRepository) {
    // DataModule is a Kotlin object, reached from Java through its INSTANCE field; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAddAiBitmapUseCase(aiRepository));
  }
}
