/*
 * Draws the main-screen top bar: a settings button pinned to the top-left and, while isPurchased
 * is false, a clickable premium image at the centre-right. Both click handlers come from the
 * passed ToolbarMode.MainWithPremium, so the bar keeps no state of its own.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galvedex.common.ToolbarMode
import com.galvedex.common.R

@Composable
fun MainWithPremiumTopAppBar(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    mode: ToolbarMode.MainWithPremium
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            onClick = mode.onSettings,
            content = MainWithPremiumTopAppBarIcons.settingsIcon
        )

        // Modifier.align works only because this sits in the Box scope; when isPurchased becomes
        // true the image animates out instead of vanishing at once.
        AnimatedVisibility(
            modifier = Modifier.align(alignment = Alignment.CenterEnd),
            visible = !isPurchased
        ) {
            Image(
                painter = painterResource(R.drawable.premium),
                contentDescription = "premium",
                modifier = Modifier
                    .sizeIn(maxWidth = 110.dp, maxHeight = 46.dp)
                    .clickable { mode.onPremium() }
            )
        }
    }
}
