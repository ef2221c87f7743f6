/*
 * Builds ProjectsViewModel instances from a ProjectInteractor. get resolves the provider and hands
 * the result to newInstance, which calls the constructor. create and the public constructor are
 * interchangeable ways to wrap the provider.
 */
package com.galvedex.feature_free_draw.ui.viewModels;

import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProjectsViewModel_Factory implements Factory<ProjectsViewModel> {
  // The provider is stored unresolved and queried on every get call, so each view model receives
  // whatever instance the provider yields at that moment.
  private final Provider<ProjectInteractor> projectInteractorProvider;

  public ProjectsViewModel_Factory(Provider<ProjectInteractor> projectInteractorProvider) {
    this.projectInteractorProvider = projectInteractorProvider;
  }

  @Override
  public ProjectsViewModel get() {
    return newInstance(projectInteractorProvider.get());
  }

  public static ProjectsViewModel_Factory create(
      Provider<ProjectInteractor> projectInteractorProvider) {
    return new ProjectsViewModel_Factory(projectInteractorProvider);
  }

  public static ProjectsViewModel newInstance(ProjectInteractor projectInteractor) {
    return new ProjectsViewModel(projectInteractor);
  }
}
