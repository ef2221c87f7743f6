package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

internal class FindBottomEdge(private val height: Int, private val model: AiScreenViewModel, private val bitmap: Bitmap) {
    suspend operator fun invoke():  Int {
        var bottom = height - 1
        // Returns -1 when no row has content, so the bottom ends up above any top edge.
        while (bottom >= 0 && !model.hasContentInRow(bitmap, bottom)) bottom--
        return bottom
    }

}
