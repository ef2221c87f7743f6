package com.galvedex.feature_draw_screen.ui

import android.app.Activity
import android.content.Context
import com.galvedex.common.util.RateUsManager
import com.galvedex.common.util.showRateUs
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel

private class RemoveBackgroundCompletedEvent(
    private val viewModel: AiScreenViewModel,
    private val context: Context,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        viewModel.analitics.sendEvent(
            event = "go_to_screen",
            params = mapOf("screen" to "AI_remove_bg")
        )
        // Every completion counts as a generation, and the rate-us prompt shows only when
        // addGenerationCount returns true.
        if (RateUsManager.addGenerationCount(context = context)) {
            activity.showRateUs(reason = "generation")
        }
    }
}
