/*
 * Declares the hook through which a component injects a StartFragment's fields.
 */
package com.galvedex.fashionillustration.ui;

public interface StartFragment_GeneratedInjector {
  void injectStartFragment(StartFragment startFragment);
}
