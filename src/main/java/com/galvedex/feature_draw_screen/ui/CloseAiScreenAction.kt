package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

private class CloseAiScreenAction(
    private val aiScreen: MutableState<Boolean>
) : () -> Unit {
    /**
     * This hides the AI screen and leaves the loading and error flags unchanged.
     */
    override fun invoke() {
        aiScreen.value = false
    }
}
