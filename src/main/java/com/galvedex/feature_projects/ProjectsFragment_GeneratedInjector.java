/*
 * Declares the hook a component implements to fill a ProjectsFragment's injected fields.
 */
package com.galvedex.feature_projects;

public interface ProjectsFragment_GeneratedInjector {
  void injectProjectsFragment(ProjectsFragment projectsFragment);
}
