/*
 * Supplies ProjectInteractor objects to Dagger from a ProjectRepository provider. get() asks the
 * provider for a repository on each call and hands it to newInstance, so this class caches no
 * interactor; whether the repository is shared depends on the provider's own scope.
 */
package com.galvedex.core_domain.project_domain.interactors;

import com.galvedex.core_domain.project_domain.repositories.ProjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectInteractor_Factory implements Factory<ProjectInteractor> {
  private final Provider<ProjectRepository> repositoryProvider;

  public ProjectInteractor_Factory(Provider<ProjectRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProjectInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static ProjectInteractor_Factory create(Provider<ProjectRepository> repositoryProvider) {
    return new ProjectInteractor_Factory(repositoryProvider);
  }

  public static ProjectInteractor newInstance(ProjectRepository repository) {
    return new ProjectInteractor(repository);
  }
}
