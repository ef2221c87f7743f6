/*
 * Builds a ProjectsViewModel from a ProjectInteractor provider: get() pulls one interactor from
 * the provider and hands it to newInstance, which calls the constructor, so every get() returns a
 * new view model.
 */
package com.galvedex.feature_projects;

import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectsViewModel_Factory implements Factory<ProjectsViewModel> {
  private final Provider<ProjectInteractor> interactorProvider;

  public ProjectsViewModel_Factory(Provider<ProjectInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ProjectsViewModel get() {
    return newInstance(interactorProvider.get());
  }

  public static ProjectsViewModel_Factory create(Provider<ProjectInteractor> interactorProvider) {
    return new ProjectsViewModel_Factory(interactorProvider);
  }

  /**
   * Static so code that already holds an interactor can build the view model without a provider.
   */
  public static ProjectsViewModel newInstance(ProjectInteractor interactor) {
    return new ProjectsViewModel(interactor);
  }
}
