/*
 * Holds a file-private StoreProduct callback whose default ignores its argument.
 */
package com.galvedex.core_store.offer

import com.galvedex.core_store.domain.StoreProduct

private var OfferScreenProductSelected: (StoreProduct) -> Unit = { _ -> }
