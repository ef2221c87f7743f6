package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

internal class FindTopEdge(private val height: Int, private val model: AiScreenViewModel, private val bitmap: Bitmap) {
    suspend operator fun invoke() : Int{
        var top = 0
        // Returns height when no row has content, one past the last row.
        while (top < height && !model.hasContentInRow(bitmap, top)) top++
        return top
    }

}
