/*
 * Lays out a back button and a title in one vertically centred row.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** Back arrow and the screen's title, as on the settings screen. */
@Composable
fun DefaultToolbarWithTitle(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit = {}
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // onBack defaults to an empty lambda, so a caller that leaves it out gets a button that
        // does nothing.
        IconButton(onClick = onBack, content = DefaultToolbarWithTitleParts.backIcon)
        // The 22.sp size is fixed here; callers set only the text.
        Text(text = title, fontSize = 22.sp)
    }
}
