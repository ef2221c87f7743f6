package com.galvedex.feature_draw_screen.ui

import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel

private class RemoveBackgroundAction(
    private val viewModel: AiScreenViewModel,
    private val aiBitmap: AiBitmap
) : () -> Unit {
    override fun invoke() {
        viewModel.analitics.sendEvent(
            event = "start_AI_remove_bg",
            params = mapOf(
                "name_clothes" to "generated_art"
            )
        )
        // The event is sent even when the bitmap is null, and the removal call is then skipped.
        viewModel.removeBackgroundByAi(aiBitmap.bitmap ?: return)
    }
}
