/*
 * Supplies the result screen toolbar's close icon, the material Close vector labelled "cancel".
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * One shared close icon instance, created once with this object and reused by callers.
 */
internal object ResultScreenToolbarIcons {
    /**
     * The description says cancel, while the vector drawn is Close.
     */
    internal val cancelIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "cancel",
        )
    }
}
