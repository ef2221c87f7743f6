package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope

internal class RemoveBackgroundTask(
    private val model: AiScreenViewModel,
    private val image: Bitmap
) {
    /**
     * Runs on the caller's dispatcher; this class switches no context itself.
     */
    suspend operator fun invoke(scope: CoroutineScope) = model.removeBackgroundUseCase(image)
}
