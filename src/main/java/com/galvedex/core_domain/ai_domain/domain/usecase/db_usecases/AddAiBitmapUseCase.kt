/*
 * Saves a Bitmap through the repository and returns the Uri it reports, which may be null, without
 * changing it.
 */
package com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases

import android.graphics.Bitmap
import android.net.Uri
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository

class AddAiBitmapUseCase(private val aiRepository: AiRepository) {
    suspend operator fun invoke(aiBitmap: Bitmap): Uri?{
        return aiRepository.saveBitmap(aiBitmap)
    }
}
