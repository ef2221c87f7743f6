package com.galvedex.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvedex.common.R

// Content of the confirm button in the name-project dialog
internal val okButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.OK))
}

// Content of the dismiss button in the name-project dialog
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        color = MaterialTheme.colorScheme.error
    )
}
