package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galvedex.common.R

@Composable
internal fun AnimatedContentScope.LayersMenuLambda2(targetState: Boolean) {
    // true shows the open eye, false the crossed eye; both use the same "eye" description, so only
    // the drawable changes.
    if (targetState) {
        Icon(
            painter = painterResource(R.drawable.ic_eye),
            contentDescription = "eye",
            tint = Color.Black
        )
    } else {
        Icon(
            painter = painterResource(R.drawable.ic_crossed_eye),
            contentDescription = "eye",
            tint = Color.Black
        )
    }
}
