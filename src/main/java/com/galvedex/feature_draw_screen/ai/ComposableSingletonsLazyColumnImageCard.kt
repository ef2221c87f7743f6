package com.galvedex.feature_draw_screen.ai

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.galvedex.common.R

internal object `ComposableSingletons$LazyColumnImageCardKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
                imageVector = Icons.Default.MoreVert, 
                contentDescription = ""
        )
    }

    /**
     * "Edit" and "Delete" are literals rather than string resources, so a locale change leaves
     * them as written.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Text(
                text = "Edit", 
                fontSize = 16.sp
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_edit), 
                contentDescription = null
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text(
                text = "Delete", 
                fontSize = 16.sp
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_delete), 
                contentDescription = null
        )
    }
}
