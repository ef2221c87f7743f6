package com.galvedex.feature_draw_screen.ui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsDrawingScreen {
    /**
     * Created once with the object, so every reference reuses this black 5dp spinner lambda.
     */
    internal val lambda1: @Composable () -> Unit = {
        CircularProgressIndicator(
            color = Color.Black,
            strokeWidth = 5.dp
        )
    }
}
