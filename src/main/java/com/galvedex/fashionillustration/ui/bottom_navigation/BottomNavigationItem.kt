/*
 * Draws one clickable bottom-bar entry as a square, transparent card whose content color shifts to
 * the theme's primary color when selected and to gray otherwise. The caller's content takes this
 * color from the card.
 */
package com.galvedex.fashionillustration.ui.bottom_navigation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomNavigationItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    val color = if (isSelected) MaterialTheme.colorScheme.primary else Color.Gray
    // When isSelected flips, the color fades from its current value to the new target instead of
    // jumping.
    val animatedColor = animateColorAsState(targetValue = color, label = "")
    Card(
        onClick = onClick,
        modifier = modifier.padding(10.dp),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = animatedColor.value
        )
    ) {
        content()
    }
}
