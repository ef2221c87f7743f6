package com.galvedex.feature_draw_screen.ui

import com.galvedex.feature_draw_screen.ai.AiScreenViewModel

private class GoToAiScreenEvent(
    private val viewModel: AiScreenViewModel
) {
    /**
     * This only logs a screen-view event and changes no screen state.
     */
    suspend operator fun invoke() {
        viewModel.analitics.sendEvent(
            event = "go_to_screen",
            params = mapOf("name" to "AI_generation")
        )
    }
}
