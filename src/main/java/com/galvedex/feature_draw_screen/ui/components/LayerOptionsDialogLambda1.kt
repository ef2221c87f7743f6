package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LayerOptionsDialogLambda1() {
    // Dialog takes 65% of the available width, e.g. 260 of 400 dp.
    LayerOptionsDialog(
        modifier = Modifier.fillMaxWidth(0.65f)
    )
}
