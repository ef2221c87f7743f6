/*
 * Declares the hook through which a component injects an AiFragment's fields.
 */
package com.galvedex.feature_free_draw.ui;

public interface AiFragment_GeneratedInjector {
  void injectAiFragment(AiFragment aiFragment);
}
