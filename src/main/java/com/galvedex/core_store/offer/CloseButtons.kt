/*
 * Provides two Compose close controls, a text button and a cross icon button; each only calls the
 * onClose lambda it is given, which does nothing by default.
 */
package com.galvedex.core_store.offer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvedex.core_store.R

@Composable
fun ClosingByText (modifier: Modifier=Modifier, onClose:()->Unit = {}){
    // Zero content padding removes the TextButton's default inner padding, so the only spacing
    // comes from the text's 8 dp end padding.
    TextButton(onClick = onClose, modifier = modifier,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)) {
        Text(stringResource(R.string.offer_closing_text), modifier = Modifier.padding(end = 8.dp))
    }
}

@Composable
fun ClosingByCross (modifier: Modifier=Modifier, onClose:()->Unit = {}){
    // The modifier is applied to the IconButton, so callers size and place the whole touch target,
    // not just the icon.
    IconButton(onClick = onClose, modifier = modifier) {
        Icon(imageVector = Icons.Default.Close,
            contentDescription = "")
    }
}
