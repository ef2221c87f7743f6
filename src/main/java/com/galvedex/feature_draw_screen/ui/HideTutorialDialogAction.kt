package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

private class HideTutorialDialogAction(
    private val tutorialDialog: MutableState<Boolean>
) : () -> Unit {
    /**
     * This hides only the tutorial dialog and changes no other state.
     */
    override fun invoke() {
        tutorialDialog.value = false
    }
}
