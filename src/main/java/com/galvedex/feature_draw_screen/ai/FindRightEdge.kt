package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

internal class FindRightEdge(private val width: Int, private val model : AiScreenViewModel, private val bitmap: Bitmap, private val top : Int,
                            private val bottom : Int) {
    suspend operator fun invoke(): Int{
        var right = width - 1
        while (right >= 0 && !model.hasContentInColumn(bitmap, right, top, bottom)) {
            right--
        }
        // With no content column, right reaches -1 and is clamped to 0, which keeps it a valid
        // index.
        return right.coerceAtLeast(0)
    }

}
