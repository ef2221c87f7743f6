/*
 * Formats a color readout for display. The panel shows the hex and channel strings exactly as the
 * caller stores them, adding only letter prefixes and the localized opacity label, so whoever
 * edits the color must also refresh these strings. toHex turns a Color into its opaque hex form.
 */
package com.galvedex.feature_free_draw.draw_module.ColorPalette

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvedex.common.R
import kotlin.math.roundToInt

/**
 * Shows the current color as hex, its red, green and blue values and its opacity in percent. Each
 * value stays on one line; those that don't fit the width go on to the next line.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColorInfoPanel(
    modifier: Modifier = Modifier,
    hex: MutableState<String>,
    red: MutableState<String>,
    green: MutableState<String>,
    blue: MutableState<String>,
    opacity: MutableState<Float>,
) {
    // Items move to a new row only when the next one does not fit; rows get no vertical gap
    // between them.
    FlowRow(
        modifier = modifier.padding(horizontal = 6.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Opacity is a 0..1 fraction, so 0.456 becomes 45.6 and rounds to 46%. Reading each
        // state's value here recomposes the panel when it changes.
        listOf(
            hex.value,
            "R ${red.value}",
            "G ${green.value}",
            "B ${blue.value}",
            "${stringResource(R.string.opacity)} ${(opacity.value * 100).roundToInt()}%"
        ).forEach { Text(text = it, fontSize = 10.sp, maxLines = 1) }
    }
}

/**
 * "#RRGGBB"; the alpha is left out.
 */
fun Color.toHex(): String = String.format("#%06X", toArgb() and 0xFFFFFF)
