/*
 * Places one icon button in a Box that takes the caller's modifier; a tap runs the onSettings
 * callback carried by the mode.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galvedex.common.ToolbarMode

/** The AI screen's toolbar: the settings button alone. */
@Composable
fun AiFragmentToolBar(
    modifier: Modifier = Modifier,
    mode: ToolbarMode.AiFragment
) {
    Box(modifier = modifier) {
        // The icon comes from a shared object rather than an inline lambda.
        IconButton(onClick = mode.onSettings, content = AiFragmentToolBarIcons.settingsIcon)
    }
}
