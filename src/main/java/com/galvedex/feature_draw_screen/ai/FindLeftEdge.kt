package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

internal class FindLeftEdge(private val width: Int, private val model : AiScreenViewModel, private val bitmap: Bitmap, private val top : Int,
                            private val bottom : Int) {
    suspend operator fun invoke(): Int{
        var left = 0
        while (left < width && !model.hasContentInColumn(bitmap, left, top, bottom)) {
            left++
        }
        // With no content column, left reaches width and is clamped, e.g. width 100 gives 99.
        return left.coerceAtMost(width - 1)
    }

}
