/*
 * Holds one layer's current state, its undo and redo state lists, and its name, alpha, visibility
 * and lock flags.
 */
package com.galvedex.core_domain.project_domain.models

data class LayerDomain(
    val layerId: String,
    val layerState: LayerStateDomain?,
    val prevLayerStates: List<LayerStateDomain>,
    val redoLayerStates: List<LayerStateDomain>,
    val name: String,
    val alpha: Float,
    val isVisible: Boolean,
    val isLocked: Boolean
)
