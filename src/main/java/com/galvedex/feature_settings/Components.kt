package com.galvedex.feature_settings

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Empty composable, usable where a slot must be filled but nothing should be drawn.
 */
internal val lambda1: @Composable () -> Unit = {}
/**
 * A 48dp trailing arrow; accessibility services announce it as "link".
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowRight,
        contentDescription = "link",
        modifier = Modifier.size(48.dp)
    )
}
