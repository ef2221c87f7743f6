/*
 * Supplies ProjectDao by taking an AppDatabase from its provider and asking
 * DataModule.provideProjectDao for the DAO, refusing null. No DAO is kept here, so each get()
 * calls DataModule again.
 */
package com.galvedex.core_data;

import com.galvedex.core_data.db.AppDatabase;
import com.galvedex.core_data.db.daos.ProjectDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideProjectDaoFactory implements Factory<ProjectDao> {
  /**
   * Holding the provider defers getting the database until get() is called.
   */
  private final Provider<AppDatabase> dbProvider;

  public DataModule_ProvideProjectDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProjectDao get() {
    return provideProjectDao(dbProvider.get());
  }

  public static DataModule_ProvideProjectDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DataModule_ProvideProjectDaoFactory(dbProvider);
  }

  public static ProjectDao provideProjectDao(AppDatabase db) {
    // Throws NullPointerException when DataModule returns null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideProjectDao(db));
  }
}
