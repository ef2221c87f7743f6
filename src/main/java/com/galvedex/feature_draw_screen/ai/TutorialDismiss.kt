package com.galvedex.feature_draw_screen.ai

import androidx.compose.runtime.MutableState

/**
 * Writing false hides the tutorial; anything reading tutorialScreen recomposes.
 */
class TutorialDismiss(
    val tutorialScreen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        tutorialScreen.value = false
    }
}
