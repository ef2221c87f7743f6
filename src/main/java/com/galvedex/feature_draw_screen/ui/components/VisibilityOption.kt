package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galvedex.common.R

@Composable
private fun AnimatedContentScope.VisibilityOption(
    visible: Boolean,
    onVisibilityChanged: (Boolean) -> Unit
) {
    // The option offers the opposite of the current state: when visible it hides and passes false,
    // otherwise it shows and passes true.
    if (visible) {
        DialogOption(
            icon = painterResource(R.drawable.ic_eye),
            label = stringResource(R.string.hide),
            onClick = { onVisibilityChanged(false) }
        )
    } else {
        DialogOption(
            icon = painterResource(R.drawable.ic_crossed_eye),
            label = stringResource(R.string.show),
            onClick = { onVisibilityChanged(true) }
        )
    }
}
