package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.runtime.MutableFloatState

private class AlphaChangedAction(
    private val onAlphaChanged: (Float) -> Unit,
    private val alphaState: MutableFloatState
) : () -> Unit {
    /**
     * Reads alphaState when invoked, so the latest slider value is sent.
     */
    override fun invoke() {
        onAlphaChanged(alphaState.floatValue)
    }
}
