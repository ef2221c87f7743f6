package com.galvedex.feature_draw_screen.ai

import androidx.compose.runtime.MutableState

class EraserWidthChange(
    val width: MutableState<Float>,
) : (Float) -> Unit {
    /**
     * The value is stored as given, with no clamping or rounding.
     */
    override fun invoke(newValue: Float) {
        width.value = newValue
    }
}
