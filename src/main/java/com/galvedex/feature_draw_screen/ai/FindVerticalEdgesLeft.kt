package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

internal class FindVerticalEdgesLeft(private val model: AiScreenViewModel,
                                     private val bitmap: Bitmap, private val width: Int, private val  top: Int
                                     , private val bottom: Int
) {
    suspend operator fun invoke(): Int{
        // Only forwards the width and the row range top..bottom to the model's left-edge search.
        return model.findLeftEdge(bitmap,width,top,bottom)
    }

}
