/*
 * Holds a store product's id, its price as text and whether it is a trial.
 */
package com.galvedex.core_store.domain

data class StoreProduct(
    val productId:String,
    val price:String,
    val isTrial:Boolean
)
