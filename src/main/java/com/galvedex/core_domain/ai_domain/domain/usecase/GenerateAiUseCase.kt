/*
 * Wraps AiRepository.getAi as an invokable use case: it forwards the image and both prompt bodies
 * unchanged and returns the repository's pair as is.
 */
package com.galvedex.core_domain.ai_domain.domain.usecase

import android.graphics.Bitmap
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository
import okhttp3.RequestBody

class GenerateAiUseCase(private val repository: AiRepository) {
    /**
     * The prompts arrive already encoded as OkHttp RequestBody values, so callers build them.
     */
    suspend operator fun invoke(image: Bitmap,prompt: RequestBody, negativePrompt: RequestBody): Pair<AiBitmap?, Int?> {
        return repository.getAi(image, prompt, negativePrompt)
    }
}
