/*
 * Keeps reusable composable pieces for the titled toolbar: its back icon and a settings toolbar
 * with a fixed title.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * settingsToolbar passes no onBack, so its back button runs the empty default.
 */
internal object DefaultToolbarWithTitleParts {
    /**
     * Created once with this object and shared by every caller.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "back",
        )
    }

    /**
     * Only title is passed, so every other DefaultToolbarWithTitle parameter must have a default
     * value.
     */
    internal val settingsToolbar: @Composable () -> Unit = {
        DefaultToolbarWithTitle(
            title = "Настройки",
        )
    }
}
