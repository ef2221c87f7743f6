package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

/**
 * Declared on AnimatedVisibilityScope, so it can only be called from inside AnimatedVisibility
 * content. The delete icon is drawn at 16.dp.
 */
@Composable
private fun AnimatedVisibilityScope.DeleteOption(onDeleteClicked: () -> Unit) {
    DialogOption(
        icon = painterResource(R.drawable.ic_delete),
        label = stringResource(R.string.delete),
        onClick = onDeleteClicked,
        iconSize = 16.dp
    )
}
