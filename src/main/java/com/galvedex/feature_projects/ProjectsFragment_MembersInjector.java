/*
 * Fills a ProjectsFragment's analytics field: the provider given to the constructor or create is
 * kept, and each injectMembers call takes one value from it and passes it to injectAnalytics, a
 * static setter a component may also call directly without building this injector.
 */
package com.galvedex.feature_projects;

import com.galvedex.core_analytics.AnalyticSender;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectsFragment_MembersInjector implements MembersInjector<ProjectsFragment> {
  private final Provider<AnalyticSender> analyticsProvider;

  public ProjectsFragment_MembersInjector(Provider<AnalyticSender> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProjectsFragment> create(
      Provider<AnalyticSender> analyticsProvider) {
    return new ProjectsFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ProjectsFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(ProjectsFragment instance, AnalyticSender analytics) {
    instance.analytics = analytics;
  }
}
