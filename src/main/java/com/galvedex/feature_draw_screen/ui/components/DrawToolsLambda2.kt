package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun DrawToolsLambda2(it: SliderPositions) {

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
    ) {
        // Runs from white at the left edge to black at the right, across the whole width.
        val gradientBrush = Brush.horizontalGradient(
            colors = listOf(Color.White, Color.Black)
        )
        // The top 3 px stay unpainted, and the height is reduced by 3 so the bottom stays at
        // size.height, e.g. y 3 to 60 on 60 px.
        this.drawRect(
            brush = gradientBrush,
            topLeft = Offset(0f, 3f),
            size = Size(size.width, size.height - 3)
        )
    }
}
