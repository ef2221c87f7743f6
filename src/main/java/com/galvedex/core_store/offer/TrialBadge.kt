/*
 * Draws trialText as 12sp white text on a red background with 5dp rounded corners. It can only be
 * called from within an AnimatedVisibility content scope.
 */
package com.galvedex.core_store.offer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun AnimatedVisibilityScope.TrialBadge(trialText: String) {
    val horizontalPadding = 22.dp

    Text(
        modifier = Modifier
            .background(
                color = Color.Red,
                shape = RoundedCornerShape(5.dp)
            )
            .padding(
                horizontal = horizontalPadding,
                vertical = 3.dp
            ),
        text = trialText,
        color = Color.White,
        fontSize = 12.sp
    )
}
