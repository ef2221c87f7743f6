/*
 * Builds GetAllAiBitmapsUseCase for the dependency graph by taking an AiRepository from its
 * provider and passing it to DataModule.getAllAiBitmapUseCase. The factory keeps no instance, so
 * each get() calls DataModule again.
 */
package com.galvedex.core_data;

import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository;
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.GetAllAiBitmapsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_GetAllAiBitmapUseCaseFactory implements Factory<GetAllAiBitmapsUseCase> {
  /**
   * Holds the provider, not the repository, so the repository is fetched at get() time rather than
   * at construction.
   */
  private final Provider<AiRepository> aiRepositoryProvider;

  public DataModule_GetAllAiBitmapUseCaseFactory(Provider<AiRepository> aiRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public GetAllAiBitmapsUseCase get() {
    return getAllAiBitmapUseCase(aiRepositoryProvider.get());
  }

  public static DataModule_GetAllAiBitmapUseCaseFactory create(Provider<AiRepository> aiRepositoryProvider) {
    return new DataModule_GetAllAiBitmapUseCaseFactory(aiRepositoryProvider);
  }

  public static GetAllAiBitmapsUseCase getAllAiBitmapUseCase(AiRepository aiRepository) {
    // A null from DataModule ends in a NullPointerException here rather than a null in the graph.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.getAllAiBitmapUseCase(aiRepository));
  }
}
