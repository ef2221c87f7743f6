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
import com.galvedex.common.R
import com.galvedex.common.ToolbarMode

/**
 * Back button sits at the start of the box and the premium badge at its end; they overlap only if
 * the box is narrower than the two together.
 */
@Composable
fun TemplateToolbar(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    mode: ToolbarMode.TemplateTool
) {
    Box(modifier = modifier) {
        IconButton(
            onClick = mode.onBack,
            content = { Back() },
        )
        // The badge fades out once isPurchased becomes true and then takes no clicks, so onPremium
        // can only fire before purchase.
        AnimatedVisibility(
            modifier = Modifier.align(alignment = Alignment.CenterEnd),
            visible = !isPurchased,
        ) {
            // Premium badge, hidden once the user has purchased
            Image(
                painter = painterResource(id = R.drawable.premium),
                contentDescription = "premium",
                modifier = Modifier
                    .sizeIn(maxWidth = 110.dp, maxHeight = 46.dp)
                    .clickable {
                        mode.onPremium.invoke()
                    }
            )
        }
    }
}

/** The back arrow of the template toolbar. */
@Composable
fun Back() = TemplateToolbarIcons.backIcon()
