package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galvedex.common.R

@Composable
internal fun AnimatedVisibilityScope.LayersMenuLambda3() {
    // Lock icon in AnimatedVisibilityScope, so it enters and exits with the surrounding visibility
    // animation.
    Icon(
        painter = painterResource(R.drawable.ic_lock),
        contentDescription = "locked",
        tint = Color.Black
    )
}
