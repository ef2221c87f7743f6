package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.runtime.MutableFloatState

private class AlphaChangeHandler(
    private val alphaState: MutableFloatState
) : (Float) -> Unit {
    /**
     * Writes each value straight into alphaState, with no clamping or range check.
     */
    override fun invoke(value: Float) {
        alphaState.floatValue = value
    }
}
