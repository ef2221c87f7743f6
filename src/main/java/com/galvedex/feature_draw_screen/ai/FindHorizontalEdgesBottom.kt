package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

internal class FindHorizontalEdgesBottom(private val model: AiScreenViewModel, private val bitmap: Bitmap, private val height: Int
) {
    suspend operator fun invoke(): Int{
        // Only passes the bitmap and height to the model's bottom-edge search.
        return model.findBottomEdge(bitmap,height)
    }

}
