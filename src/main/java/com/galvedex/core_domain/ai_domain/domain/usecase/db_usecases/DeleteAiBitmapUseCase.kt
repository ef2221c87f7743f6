/*
 * Deletes a stored AiBitmap by delegating directly to the repository.
 */
package com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases

import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository

class DeleteAiBitmapUseCase (private val aiRepository: AiRepository) {
    /**
     * Takes a non-null AiBitmap even though the repository accepts null, so callers cannot pass
     * null here.
     */
    suspend operator fun invoke(bitmap: AiBitmap) {
       return aiRepository.deleteBitmap(bitmap)
    }
}
