/*
 * Draws the surfaces of a color editor: a saturation and brightness square, a hue strip and an
 * opacity strip. Each one reports touches through pickFraction as fractions 0..1 and writes them
 * straight into the caller's MutableState. Reading that state in the draw block redraws the
 * canvas. The strips share drawThumb, while the square draws a ring instead.
 */
package com.galvedex.feature_free_draw.draw_module.ColorPalette

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Saturation grows to the right, brightness upwards, over the current hue. A touch or a drag picks
 * both; the ring of selectorStroke width marks the picked point.
 */
@Composable
fun SaturationAndValueSlider(
    modifier: Modifier = Modifier,
    selectorStroke: Dp = 3.dp,
    cornerRadius: Float = 0F,
    hue: MutableState<Float>,
    saturation: MutableState<Float>,
    brightness: MutableState<Float>,
) {
    // The states are the pointerInput keys, so handing in new state objects restarts the handler
    // rather than leaving it writing to the old ones.
    Canvas(modifier = modifier.pickFraction(saturation, brightness) { x, y ->
        saturation.value = x
        // Touch y grows downward, so a touch a quarter of the way down gives brightness 0.75.
        brightness.value = 1F - y
    }) {
        val radius = CornerRadius(cornerRadius)
        drawRoundRect(
            Brush.horizontalGradient(listOf(Color.White, Color.hsv(hue.value, 1F, 1F))),
            cornerRadius = radius
        )
        // This layer runs from transparent to black over the white-to-hue layer, so the bottom
        // edge is black at any saturation.
        drawRoundRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black)), cornerRadius = radius)
        // The center inverts the pick mapping; with the 3dp default the ring has a 6dp radius.
        drawCircle(
            color = Color.White,
            radius = selectorStroke.toPx() * 2,
            center = Offset(saturation.value * size.width, (1F - brightness.value) * size.height),
            style = Stroke(selectorStroke.toPx())
        )
    }
}

/**
 * Hue 0..360 from left to right.
 */
@Composable
fun HueSlider(modifier: Modifier = Modifier, hue: MutableState<Float>) {
    // A touch at mid width sets hue 180.
    Canvas(modifier = modifier.pickFraction(hue) { x, _ -> hue.value = x * 360F }) {
        // Seven stops run from 0 to 360 in steps of 60, so both ends are red.
        drawRect(Brush.horizontalGradient((0..6).map { Color.hsv(it * 60F, 1F, 1F) }))
        drawThumb(hue.value / 360F)
    }
}

/**
 * Opacity 0..1 from left to right, over the current color going from clear to solid.
 */
@Composable
fun OpacitySlider(
    modifier: Modifier = Modifier,
    currentColor: MutableState<Color>,
    opacity: MutableState<Float>,
) {
    Canvas(modifier = modifier.pickFraction(opacity) { x, _ -> opacity.value = x }) {
        val color = currentColor.value
        // Both stops override the color's own alpha, so the strip does not depend on the current
        // opacity.
        drawRect(Brush.horizontalGradient(listOf(color.copy(alpha = 0F), color.copy(alpha = 1F))))
        drawThumb(opacity.value)
    }
}

private fun DrawScope.drawThumb(fraction: Float) {
    val x = fraction * size.width
    // A 1dp gray line over a 3dp white one keeps the thumb visible on both light and dark parts.
    drawLine(Color.White, Offset(x, 0F), Offset(x, size.height), 3.dp.toPx())
    drawLine(Color.Gray, Offset(x, 0F), Offset(x, size.height), 1.dp.toPx())
}

/**
 * Calls onPick with the touched point as fractions 0..1 of the size, on press and while dragging.
 */
private fun Modifier.pickFraction(vararg keys: Any, onPick: (Float, Float) -> Unit) =
    pointerInput(*keys) {
        awaitEachGesture {
            // coerceIn clamps drags past either edge to 0 or 1.
            fun pick(position: Offset) = onPick(
                (position.x / size.width).coerceIn(0F, 1F),
                (position.y / size.height).coerceIn(0F, 1F)
            )
            val down = awaitFirstDown()
            // The press is consumed so that enclosing scrollables do not also react to it.
            down.consume()
            pick(down.position)
            // Follows only the first pointer until it lifts; awaitEachGesture then waits for a new
            // press.
            drag(down.id) {
                it.consume()
                pick(it.position)
            }
        }
    }
