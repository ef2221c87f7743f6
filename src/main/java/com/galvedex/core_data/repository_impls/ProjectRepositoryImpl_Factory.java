/*
 * Builds ProjectRepositoryImpl objects for Dagger from a Context and a ProjectDao. get() pulls one
 * value from each provider on every call and passes both to newInstance, so each call returns a
 * new repository. create() only wraps the two providers and resolves nothing until get() runs.
 */
package com.galvedex.core_data.repository_impls;

import android.content.Context;

import com.galvedex.core_data.db.daos.ProjectDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectRepositoryImpl_Factory implements Factory<ProjectRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ProjectDao> projectDaoProvider;

  public ProjectRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<ProjectDao> projectDaoProvider) {
    this.contextProvider = contextProvider;
    this.projectDaoProvider = projectDaoProvider;
  }

  @Override
  public ProjectRepositoryImpl get() {
    return newInstance(contextProvider.get(), projectDaoProvider.get());
  }

  public static ProjectRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<ProjectDao> projectDaoProvider) {
    return new ProjectRepositoryImpl_Factory(contextProvider, projectDaoProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; no provider is consulted.
   */
  public static ProjectRepositoryImpl newInstance(Context context, ProjectDao projectDao) {
    return new ProjectRepositoryImpl(context, projectDao);
  }
}
