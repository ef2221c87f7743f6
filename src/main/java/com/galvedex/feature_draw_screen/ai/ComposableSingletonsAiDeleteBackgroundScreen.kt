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
 * Each lambda captures no state, so each is a single shared instance that is reused on every
 * recomposition.
 */
internal object `ComposableSingletons$AiDeleteBackgroundScreenKt` {
    /**
     * A null contentDescription leaves this icon without an accessibility label.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_ask), 
                contentDescription = null
        )
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.back), 
                fontSize = 14.sp
        )
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.done), 
                fontSize = 14.sp
        )
    }
}
