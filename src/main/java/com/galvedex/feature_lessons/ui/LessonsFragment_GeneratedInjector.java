/*
 * Declares the hook a component implements to fill a LessonsFragment's injected fields.
 */
package com.galvedex.feature_lessons.ui;

public interface LessonsFragment_GeneratedInjector {
  void injectLessonsFragment(LessonsFragment lessonsFragment);
}
