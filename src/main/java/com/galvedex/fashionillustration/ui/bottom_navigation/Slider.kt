/*
 * Draws the selection tab along the bottom of its canvas, sized to the current destination's entry
 * in itemWidths and shifted right by sliderPosition; nothing is drawn until that width exists.
 */
package com.galvedex.fashionillustration.ui.bottom_navigation

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.translate

@Composable
fun BottomNavigationSlider(
    modifier: Modifier = Modifier,
    currentDestination: State<Int>,
    sliderPosition: State<Float>,
    itemWidths: Map<Int, Float>,
    sliderPadding: Float = 10f
) {
    Canvas(
        modifier = modifier
    ) {
        val sliderWidth = itemWidths[currentDestination.value]

        sliderWidth?.let { itemWidth ->
            val height = size.height

            // Built at x = 0 and moved by translate below; e.g. width 120, padding 10, height 56
            // traces (0,56) up to (10,46), across to (110,46), down to (120,56).
            val path = Path().apply {
                moveTo(0f, height) // Sol alt köşe

                // Sol köşe bükülüyor
                quadraticBezierTo(
                    0f, height - sliderPadding,
                    sliderPadding, height - sliderPadding
                )

                lineTo(itemWidth - sliderPadding, height - sliderPadding)

                // Sağ köşe bükülüyor
                quadraticBezierTo(
                    itemWidth, height - sliderPadding,
                    itemWidth, height
                )
            }

            // Only this offset follows the animation; the path's shape depends just on the item
            // width and padding.
            translate(sliderPosition.value, 0F) {
                drawPath(
                    path = path,
                    color = Color.Black
                )
            }
        }
    }
}
