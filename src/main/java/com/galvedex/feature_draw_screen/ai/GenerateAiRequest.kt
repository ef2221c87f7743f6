package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope

import okhttp3.RequestBody.Companion.toRequestBody

internal class GenerateAiRequest(
    private val model: AiScreenViewModel,
    private val aiImageBitmap: Bitmap,
    private val prompt: String,
    private val negativePrompt: String
) {
    /**
     * String.toRequestBody with no media type encodes both prompts as UTF-8 and sets no content
     * type.
     */
    suspend operator fun invoke(scope: CoroutineScope) = model.generateAiUseCase(
        aiImageBitmap,
        prompt.toRequestBody(),
        negativePrompt.toRequestBody()
    )
}
