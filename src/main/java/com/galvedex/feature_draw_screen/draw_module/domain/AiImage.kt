/*
 * Holds an optional bitmap with its size and offset; size defaults to 1x1 and offset to 0,0.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import android.graphics.Bitmap

data class AiImage(
    val image: Bitmap? = null,
    val imageWidth: Int = 1,
    val imageHeight: Int = 1,
    val imageOffsetX: Int = 0,
    val imageOffsetY: Int = 0,
)
