package com.galvedex.feature_draw_screen.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvedex.common.R

/**
 * Shared instances for the AI screen; nothing is captured, so recomposition reuses them.
 */
internal object `ComposableSingletons$AiScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_close), 
                contentDescription = null
        )
    }

    /**
     * The RowScope receiver means lambda_2 and lambda_3 fit only slots that expect RowScope
     * content.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.back), 
                fontSize = 14.sp
        )
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.generate), 
                fontSize = 14.sp
        )
    }
}
