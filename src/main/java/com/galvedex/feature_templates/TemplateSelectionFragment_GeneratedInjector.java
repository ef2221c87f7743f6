/*
 * Declares the hook a component implements to fill a TemplateSelectionFragment's injected fields.
 */
package com.galvedex.feature_templates;

public interface TemplateSelectionFragment_GeneratedInjector {
  void injectTemplateSelectionFragment(TemplateSelectionFragment templateSelectionFragment);
}
