/*
 * Models the states of an AI image request; only SUCCESS carries data, an optional AiBitmap.
 */
package com.galvedex.core_domain.ai_domain.domain.models

sealed class AiState {
    object START : AiState()
    object WAITING : AiState()
    object LOADING : AiState()
    object FAILURE : AiState()
    data class SUCCESS (val bitmap: AiBitmap?) : AiState()
}
