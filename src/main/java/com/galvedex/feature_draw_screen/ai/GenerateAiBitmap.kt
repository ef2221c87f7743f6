package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GenerateAiBitmap(
    private val model: AiScreenViewModel,
    private val aiImageBitmap: Bitmap,
    private val prompt: String,
    private val negativePrompt: String
) {

    /**
     * Runs the request on Dispatchers.IO and returns its result; the IO-context scope replaces the
     * caller's scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        GenerateAiRequest(model, aiImageBitmap, prompt, negativePrompt)(this@withContext)
    }
}
