/*
 * Pairs a Compose path with the paint used to draw it.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path

data class AiDrawPath(val path: Path, val paint: Paint)
