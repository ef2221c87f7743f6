/*
 * Provides the drawing screen toolbar's back and done icons as composable lambdas built from the
 * material ArrowBack and Done vectors.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Both icons are created once with this object, and every caller reuses the same instances.
 */
internal object DrawingScreenToolbarIcons {
    /**
     * Described as lower-case "back", like DefaultToolbarWithTitleParts, while
     * TemplateToolbarIcons uses "Back".
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "back",
        )
    }

    internal val doneIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Done,
            contentDescription = "done",
        )
    }
}
