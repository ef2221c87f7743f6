/*
 * Supplies the template screen toolbar's back icon from the material ArrowBack vector.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * One shared back icon instance, created once with this object and reused by callers.
 */
internal object TemplateToolbarIcons {
    /**
     * Uses a capitalised "Back", unlike the lower-case "back" in the other toolbar icon objects.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
        )
    }
}
