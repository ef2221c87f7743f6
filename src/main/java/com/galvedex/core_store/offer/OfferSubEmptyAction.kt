/*
 * Holds a file-private, parameterless callback whose default does nothing.
 */
package com.galvedex.core_store.offer

private var OfferSubEmptyAction: () -> Unit = {}
