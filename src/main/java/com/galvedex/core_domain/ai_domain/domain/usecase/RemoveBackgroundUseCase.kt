/*
 * Wraps AiRepository.removeBg so callers can invoke it like a function: the image passes through
 * unchanged, and the repository's pair comes back directly.
 */
package com.galvedex.core_domain.ai_domain.domain.usecase

import android.graphics.Bitmap
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository

class RemoveBackgroundUseCase(private val repository: AiRepository) {
    suspend operator fun invoke(image: Bitmap): Pair<AiBitmap?, Int?> {
        return repository.removeBg(image)
    }
}
