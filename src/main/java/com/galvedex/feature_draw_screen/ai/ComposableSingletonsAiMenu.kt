package com.galvedex.feature_draw_screen.ai

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.galvedex.common.R

internal object `ComposableSingletons$AiMenuKt` {
    /**
     * fillMaxSize makes the image take whatever bounds its ColumnScope parent gives, so the
     * caller's container decides its size.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Image(
                painter = painterResource(id = R.drawable.ic_add_element), 
                contentDescription = null, 
                modifier = Modifier.fillMaxSize()
        )
    }
}
