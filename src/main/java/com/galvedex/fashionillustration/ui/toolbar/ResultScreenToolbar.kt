/*
 * Renders the result-screen header as one row: a cancel icon button followed by a localized title,
 * both centred vertically. Pressing cancel only calls onCancel, and the default for onCancel does
 * nothing.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.galvedex.common.R

@Composable
fun ResultScreenToolbar(
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the title string resolve through com.galvedex.common.R, so both resources
        // must exist in that module.
        IconButton(
            onClick = onCancel,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_cancel),
                    contentDescription = "cancel"
                )
            }
        )

        // With Arrangement.Start and no spacer, the title sits right after the button, separated
        // only by the IconButton's own size.
        Text(
            text = stringResource(R.string.result),
            fontSize = 22.sp
        )
    }
}

/**
 * Uses the default parameters, so the cancel button does nothing in the preview.
 */
@Preview
@Composable
private fun Preview() {
    ResultScreenToolbar()
}
