/*
 * Declares the method a component implements to fill an OfferFragment's injected fields.
 */
package com.galvedex.core_store.offer;

public interface OfferFragment_GeneratedInjector {
  void injectOfferFragment(OfferFragment offerFragment);
}
