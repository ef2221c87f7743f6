/*
 * Supplies BitmapDao by asking DataModule.provideBitmapDao for it from an AppDatabase taken from
 * its provider, refusing a null result. The DAO is never cached here.
 */
package com.galvedex.core_data;

import com.galvedex.core_data.db.AppDatabase;
import com.galvedex.core_data.db.daos.BitmapDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand: Dagger writes @Provides factories only for modules it compiles as source, and
 * DataModule is Kotlin. The component calls the static method (fastInit) or create(...).
 */
public final class DataModule_ProvideBitmapDaoFactory implements Factory<BitmapDao> {
  private final Provider<AppDatabase> dbProvider;

  public DataModule_ProvideBitmapDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BitmapDao get() {
    // Fetches the database on each call, so the DAO comes from whatever instance the database
    // provider gives.
    return provideBitmapDao(dbProvider.get());
  }

  public static DataModule_ProvideBitmapDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DataModule_ProvideBitmapDaoFactory(dbProvider);
  }

  public static BitmapDao provideBitmapDao(AppDatabase db) {
    // A null from DataModule throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideBitmapDao(db));
  }
}
