/*
 * Turns touch gestures into drawing callbacks and fills a straight segment with evenly spaced
 * points. handleDrawing waits for a press and reports a start once touch slop is passed with the
 * required number of fingers. It then reports each segment while dragging, and reports an end when
 * the drag finishes. getDensityOffsetBetweenPoints places points along the line from a start point
 * toward the receiver.
 */
package com.galvedex.feature_draw_screen.draw_module

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.galvedex.feature_free_draw.draw_module.distanceBetween
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

suspend fun PointerInputScope.handleDrawing(
    onStart: (Offset) -> Unit = {},
    onDrag: (start: Offset, end: Offset) -> Unit = { _, _ -> },
    onEnd: () -> Unit = {},
    fingersCount: Int = 1,
    touchAccuracy: Float = 1.5f
) {
    awaitEachGesture {
        val down = awaitFirstDown()

        var event: PointerInputChange?
        do {
            event = awaitTouchSlopOrCancellation(down.id) { change, over ->
                if (fingersCount == currentEvent.changes.size) {
                    onStart(change.position)
                    change.consume()
                }
            }
        } while (event != null && !event.isConsumed)

        // Null means the pointer went up or was cancelled before a start, so onEnd is not called.
        if (event == null) return@awaitEachGesture

        // drag returns false on cancellation, and onEnd then stays silent; moves no larger than
        // touchAccuracy are skipped.
        val dragEnded = drag(event.id) { change ->
            if (fingersCount == currentEvent.changes.size &&
                abs(distanceBetween(change.previousPosition, change.position)) >
                touchAccuracy
            ) {
                onDrag(change.previousPosition, change.position)
                change.consume()
            }
        }

        if (dragEnded) onEnd()
    }
}

fun Offset.getDensityOffsetBetweenPoints(
    startPoint: Offset,
    density: Float  = 10f // every 10 pixel will have one point
) : List<Offset> {
    return try {
        val distance = sqrt(
            (x - startPoint.x).toDouble().pow(2).toFloat() +
            (y - startPoint.y).toDouble().pow(2).toFloat()
        )
        // For a distance of 25 and density 10, this gives 2 points, at 40% and 80%. The receiver
        // itself is only included when the distance is an exact multiple.
        val pointsCount = (distance / density).toInt()
        val points = mutableListOf<Offset>().apply { add(startPoint) }

        for (i in 1..pointsCount){
            val progress = i * density
            val percent = progress.toDouble() / distance
            val offset = Offset(
                x = (startPoint.x + (x - startPoint.x) * percent).toFloat(),
                y = (startPoint.y + (y - startPoint.y) * percent).toFloat()
            )
            points += offset
        }
        points
    } catch (exception: Exception) {
        exception.printStackTrace()
        listOf(this)
    }
}
