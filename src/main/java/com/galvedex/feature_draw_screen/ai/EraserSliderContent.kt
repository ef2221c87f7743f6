package com.galvedex.feature_draw_screen.ai

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class EraserSliderContent(
    val width: MutableState<Float>,
) : @Composable (positions: SliderPositions) -> Unit {
    @Composable
    override fun invoke(positions: SliderPositions) {
        val state = width
        // The draw lambda is kept across recompositions but reads width.value at draw time, so new
        // widths still show.
        val onDraw = remember(state) { EraserPreviewDraw(state) }
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(10.dp),
            onDraw,
        )
    }
}
