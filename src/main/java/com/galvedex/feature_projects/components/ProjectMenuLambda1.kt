package com.galvedex.feature_projects.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galvedex.common.R

/**
 * Label for the rename item; Normal weight is set explicitly, not inherited.
 */
internal val ProjectMenuLambda1: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.rename),
        fontWeight = FontWeight.Normal,
    )
}
