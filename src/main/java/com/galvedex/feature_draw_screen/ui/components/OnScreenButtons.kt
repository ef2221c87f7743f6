/*
 * Draws a small clickable surface with a drawable icon that acts as an on/off toggle; the caller
 * holds the checked state and gets the requested new value through onToggle.
 */
package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun OnScreenToggleButton(
    modifier: Modifier = Modifier,
    icon: Int,
    checked:Boolean,
    onToggle: (Boolean) -> Unit = {}
) {
    // The tint fades between black (checked) and gray (unchecked) instead of switching at once.
    val color by animateColorAsState(if(checked) Color.Black else Color.Gray, label = "")
    Surface(
        onClick = remember(onToggle, checked) {
            {
                // Sends the inverted state, so checked=true sends false; the click lambda is
                // remembered per onToggle and checked value.
                onToggle(!checked)
            }
        },
        modifier =modifier,
        shape =  RoundedCornerShape(1.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = "tool",
            modifier = Modifier.padding(7.dp),
            tint = color
        )
    }
}
