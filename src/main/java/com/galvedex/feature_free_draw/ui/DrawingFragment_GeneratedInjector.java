/*
 * Declares the hook through which a component injects a DrawingFragment's fields.
 */
package com.galvedex.feature_free_draw.ui;

public interface DrawingFragment_GeneratedInjector {
  void injectDrawingFragment(DrawingFragment drawingFragment);
}
