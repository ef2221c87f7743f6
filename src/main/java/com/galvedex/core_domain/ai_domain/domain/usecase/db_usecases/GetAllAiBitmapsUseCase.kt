/*
 * Exposes the repository's Flow of stored AiBitmap lists; collectors receive each list the
 * repository emits.
 */
package com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases

import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository
import kotlinx.coroutines.flow.Flow

class GetAllAiBitmapsUseCase(private val aiRepository: AiRepository) {
    /**
     * Suspends only to obtain the Flow, and collecting it is left to the caller.
     */
    suspend operator fun invoke(): Flow<List<AiBitmap>> {
        return aiRepository.allBitmaps()
    }
}
