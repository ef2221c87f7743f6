package com.galvedex.feature_free_draw.draw_module

/**
 * Gates a canvas' two-finger pan and zoom (handleDragAndZoomGestures). No caller passes one, so
 * the default turns them on.
 */
data class TransformParams(
    val enabled: Boolean = true
)
