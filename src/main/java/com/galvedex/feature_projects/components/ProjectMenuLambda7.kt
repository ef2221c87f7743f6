package com.galvedex.feature_projects.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

/**
 * Share icon pinned to 24dp; its contentDescription is a literal, not a string resource.
 */
internal val ProjectMenuLambda7: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = "share"
    )
}
