/*
 * Gives the main top app bar its settings icon from the common ic_settings vector.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.galvedex.common.R

/**
 * Held in an object, so the settings icon lambda is created once and then reused.
 */
internal object MainWithPremiumTopAppBarIcons {
    /**
     * Same content as AiFragmentToolBarIcons.settingsIcon, but kept as a separate instance.
     */
    internal val settingsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_settings),
            contentDescription = "Settings",
        )
    }
}
