package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope

internal class RightEdgeSearch(
    private val model: AiScreenViewModel,
    private val bitmap: Bitmap,
    private val width: Int,
    private val top: Int,
    private val bottom: Int
) {

    /**
     * Captures the findRightEdge arguments so the search can run later as one suspend call.
     */
    suspend operator fun invoke(scope: CoroutineScope): Int =
        model.findRightEdge(bitmap, width, top, bottom)
}
