/*
 * Lays out a fixed row of preset color circles and reports taps. It keeps no state, so the ring
 * follows whatever selected color the caller passes on each recomposition.
 */
package com.galvedex.feature_free_draw.draw_module.ColorPalette

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * Display order is list order; two entries with the same RGB would both show the ring.
 */
private val globalColors = listOf(
    Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.Red, Color(0xFFFF9800),
    Color.Yellow, Color.Green, Color(0xFF009688), Color.Cyan, Color.Blue, Color(0xFF9C27B0),
    Color.Magenta, Color(0xFF795548), Color(0xFFF5D0B5)
)

/**
 * Preset swatches; the one matching the selected color (alpha aside) is ringed. A tap hands the
 * swatch to onPick.
 */
@Composable
fun GlobalColors(modifier: Modifier = Modifier, selected: Color, onPick: (Color) -> Unit) {
    LazyRow(
        modifier = modifier.padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(globalColors) { color ->
            val isSelected = color.toArgb() and 0xFFFFFF == selected.toArgb() and 0xFFFFFF
            // The swatch is a square as tall as the row; the 2dp padding leaves a gap between the
            // gray border and the color fill.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1F)
                    .border(if (isSelected) 3.dp else 1.dp, Color.Gray, CircleShape)
                    .padding(2.dp)
                    .background(color, CircleShape)
                    .clickable { onPick(color) }
            )
        }
    }
}
