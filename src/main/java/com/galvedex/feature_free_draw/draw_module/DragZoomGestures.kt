/*
 * Turns two-finger touch gestures into zoom and pan updates on a shared DragState. Each gesture
 * first waits past touch slop and records the finger distance and midpoint once a second pointer
 * is present. It then follows the drag, scaling zoom by the distance ratio and shifting the offset
 * by how far the midpoint moved. One-finger movement is never consumed.
 */
package com.galvedex.feature_free_draw.draw_module

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * After each update, zoom is clamped to minZoom..maxZoom, and zoomSensitivity damps the raw pinch
 * ratio.
 */
suspend fun PointerInputScope.handleDragAndZoomGestures(
    dragState: MutableState<DragState>,
    zoomSensitivity: Float = 0.05f, // 🔧 Điều chỉnh độ nhạy zoom
    minZoom: Float = 1f,           // Giới hạn zoom tối thiểu
    maxZoom: Float = 2.5f          // Giới hạn zoom tối đa
) {
    awaitEachGesture {
        // requireUnconsumed = false lets a gesture start even when another handler has already
        // consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        var startDistance: Float? = null
        var startCenter: Offset? = null

        // Đợi cho đến khi có thay đổi đáng kể
        var dragChange: PointerInputChange?
        do {
            // The callback consumes only when two or more pointers are down. Because of that, a
            // lone finger does not get past slop until a second finger lands or the gesture is
            // cancelled.
            dragChange = awaitTouchSlopOrCancellation(down.id) { change, _ ->
                if (currentEvent.changes.size >= 2) {
                    if (startDistance == null) {
                        startDistance = distanceBetween(currentEvent.changes[0].position, currentEvent.changes[1].position)
                    }
                    if (startCenter == null) {
                        startCenter = centerOf(currentEvent.changes[0].position, currentEvent.changes[1].position)
                    }
                    change.consume()
                }
            }
        } while (dragChange != null && !dragChange.isConsumed)

        // Bắt đầu kéo từ tâm ban đầu của hai ngón tay
        var prevCenterForDrag: Offset? = startCenter

        if (dragChange != null) {
            drag(dragChange.id) { change ->
                if (currentEvent.changes.size >= 2) {
                    val currentDistance = distanceBetween(currentEvent.changes[0].position, currentEvent.changes[1].position)
                    // The first pan step is measured from the midpoint saved at touch slop, and
                    // each later step from the previous event's midpoint.
                    val currentCenter = centerOf(currentEvent.changes[0].position, currentEvent.changes[1].position)

                    // ---- Logic Zoom ----
                    startDistance?.let { startDist ->
                        val zoomRatio = currentDistance / startDist
                        // Nội suy zoom theo độ nhạy
                        val scaledZoom = 1f + (zoomRatio - 1f) * zoomSensitivity
                        // Example: fingers start 100 px apart and are now 200 px apart, so the
                        // ratio is 2 and scaledZoom is 1 + 1 × 0.05 = 1.05, turning zoom 1.0 into
                        // 1.05. The ratio is always taken against the starting distance, so each
                        // later event at 200 px multiplies the zoom again.
                        val newZoom = dragState.value.zoom * scaledZoom
                        // Cập nhật state
                        dragState.value = dragState.value.copy(
                            zoom = newZoom.coerceIn(minZoom, maxZoom)
                        )
                    }

                    // ---- Logic Kéo ----
                    prevCenterForDrag?.let { prevCenter ->
                        val dragDelta = currentCenter - prevCenter
                        // Lấy state mới nhất để cập nhật
                        dragState.value = dragState.value.copy(
                            draggedTo = dragState.value.draggedTo + dragDelta
                        )
                    }

                    // Cập nhật vị trí kéo hiện tại cho lần lặp tiếp theo
                    prevCenterForDrag = currentCenter

                    change.consume()
                }

            }
        }
    }
}

/**
 * Straight-line distance; for (0,0) and (3,4) it is 5.
 */
fun distanceBetween(pos1: Offset, pos2: Offset): Float {
    return sqrt((pos1.x - pos2.x).pow(2) + (pos1.y - pos2.y).pow(2))
}

/**
 * Midpoint; for (0,0) and (4,2) it is (2,1).
 */
fun centerOf(pos1: Offset, pos2: Offset): Offset {
    return Offset(
        x = (pos1.x + pos2.x) / 2,
        y = (pos1.y + pos2.y) / 2
    )
}
