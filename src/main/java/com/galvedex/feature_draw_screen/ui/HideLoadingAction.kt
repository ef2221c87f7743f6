package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

private class HideLoadingAction(
    private val loadingScreen: MutableState<Boolean>
) : () -> Unit {
    /**
     * This clears only the loading flag and leaves the error and dialog flags as they are.
     */
    override fun invoke() {
        loadingScreen.value = false
    }
}
