/*
 * Holds the canvas zoom factor and pan offset, which start at scale 1 and the origin.
 */
package com.galvedex.feature_free_draw.draw_module

import androidx.compose.ui.geometry.Offset

data class DragState(
    val zoom: Float = 1f,
    val draggedTo: Offset = Offset.Zero
)
