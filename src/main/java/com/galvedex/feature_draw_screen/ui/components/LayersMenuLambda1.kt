package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LayersMenuLambda1() {
    // Black "add" icon whose content description is literal text, not a string resource.
    Icon(
        imageVector = Icons.Default.Add,
        contentDescription = "add",
        tint = Color.Black
    )
}
