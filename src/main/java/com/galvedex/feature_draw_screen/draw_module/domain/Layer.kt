/*
 * Holds one drawing layer: display flags, the current state with its bitmap and canvas, and stacks
 * of earlier and undone states.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import java.util.UUID

/**
 * copy() reuses the same two stack lists, so stack edits on a copy also change the original.
 */
data class Layer(
    val layerId: String = UUID.randomUUID().toString(),
    val isBackground: Boolean = false,
    val alpha: Float = 1f,
    val isVisible: Boolean = true,
    val isLocked: Boolean = false,
    var layerState: LayerState? = null,
    var layerBitmap: ImageBitmap? = null,
    var layerCanvas: Canvas? = null,
    val prevLayerStates: MutableList<LayerState> = mutableListOf(),
    val redoLayerStates: MutableList<LayerState> = mutableListOf(),
    val name: String = "Layer 1"
)
