package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

@Composable
private fun AnimatedContentScope.LockOption(
    locked: Boolean,
    onLockChanged: (Boolean) -> Unit
) {
    // Offers the inverse of the current state: locked shows unlock and passes false, unlocked
    // shows lock and passes true. Both icons use 11.dp.
    if (locked) {
        DialogOption(
            icon = painterResource(R.drawable.ic_unlock),
            label = stringResource(R.string.unlock),
            onClick = { onLockChanged(false) },
            iconSize = 11.dp
        )
    } else {
        DialogOption(
            icon = painterResource(R.drawable.ic_lock),
            label = stringResource(R.string.lock),
            onClick = { onLockChanged(true) },
            iconSize = 11.dp
        )
    }
}
