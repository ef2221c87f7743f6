/*
 * Groups a named prompt with its positive and negative prompt text, all of them mutable.
 */
package com.galvedex.core_domain.ai_domain.domain.models

data class AiPrompt(
    var name: String,
    var prompt: String,
    var negativePrompt: String
)
