/*
 * Declares the method SingletonC implements to fill an App instance's injected fields.
 */
package com.galvedex.fashionillustration;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
