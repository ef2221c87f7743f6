package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp

@Composable
internal fun DrawToolsLambda1(it: SliderPositions) {

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
    ) {
        // Wedge with its tip at the left edge's midpoint, widening to the full canvas height at
        // the right, e.g. 300x60 px gives (0,30), (300,0), (300,60).
        val trianglePath = Path().apply {
            moveTo(0f, size.height / 2)
            lineTo(size.width, 0f)
            lineTo(size.width, size.height)
            close()
        }

        drawPath(
            path = trianglePath,
            color = Color.Black
        )
    }
}
