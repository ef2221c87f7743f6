/*
 * Names the cached bitmap file for one saved snapshot, unique by default, with an optional paint.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import androidx.compose.ui.graphics.Paint
import java.util.UUID

data class LayerState(
    val cachedBitmapFileName : String = UUID.randomUUID().toString(),
    val paint : Paint? = null
)
