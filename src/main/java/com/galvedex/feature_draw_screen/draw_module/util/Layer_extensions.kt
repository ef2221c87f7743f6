/*
 * Layer-list operations for a drawing screen. Some helpers return a new list with one layer's
 * alpha, visibility, lock or name replaced. Others copy, merge, delete, drag-reorder or flatten
 * layers. All pixel work goes through drawLayer, which composites one bitmap onto an Android
 * canvas. Merge and flatten change the active layer's canvas, state and undo list in place, then
 * write its bitmap under "layers_temp" through saveToStorage on the IO dispatcher.
 */
package com.galvedex.feature_draw_screen.draw_module.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.PointerInputScope
import com.galvedex.common.R
import com.galvedex.feature_draw_screen.draw_module.DrawConstants
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws the bitmap centred with the given alpha and blend mode; a bitmap wider or taller than the
 * canvas is first scaled down keeping its aspect ratio, and a smaller one is never scaled up.
 */
fun Canvas.drawLayer(layer: Bitmap, alpha: Float, blendMode: BlendMode = BlendMode.SrcOver) {
    val layerWidth = layer.width.toFloat()
    val layerHeight = layer.height.toFloat()
    val drawingAreaPaint = Paint().apply {
        this.alpha = alpha
        this.blendMode = blendMode
    }
    if (layerWidth > this.width || layerHeight > this.height){
        // The smaller ratio makes both sides fit: a 2000x1000 layer on a 1000x800 canvas gives
        // min(0.5, 0.8) = 0.5, so a 1000x500 bitmap drawn at left 0, top 150.
        val scaleFactor = minOf(this.width / layerWidth, this.height / layerHeight)
        val scaledBitmap = Bitmap.createScaledBitmap(
            /* src = */ layer,
            /* dstWidth = */ (layerWidth * scaleFactor).toInt(),
            /* dstHeight = */ (layerHeight * scaleFactor).toInt(),
            /* filter = */ true
        )
        // Both offsets use integer division before toFloat, so an odd leftover is truncated toward
        // the top-left.
        this.drawBitmap(
            /* bitmap = */ scaledBitmap,
            /* left = */ ((this.width - scaledBitmap.width) / 2).toFloat(),
            /* top = */ ((this.height - scaledBitmap.height) / 2).toFloat(),
            /* paint = */ drawingAreaPaint.asFrameworkPaint()
        )
    } else {
        this.drawBitmap(
            /* bitmap = */ layer,
            /* left = */ (this.width - layerWidth) / 2,
            /* top = */ (this.height - layerHeight) / 2,
            /* paint = */ drawingAreaPaint.asFrameworkPaint()
        )
    }
}

/**
 * Reorders a layer row by long-press drag: onDrag adds each vertical delta divided by density to
 * layerDragAmount, and on release the layer at currentIndex moves to the slot that distance
 * reaches and becomes active. layerSizes maps list index to row height; indices without an entry
 * are skipped.
 */
suspend fun PointerInputScope.handleLayerDragging(
    layerDragAmount: MutableState<Float>,
    layers: MutableState<List<Layer>>,
    activeLayerIndex: MutableState<Int>,
    currentIndex: Int,
    layerSizes: Map<Int, Int>,
    paddingValue: Int
) {
    detectDragGesturesAfterLongPress(
        onDragStart = { activeLayerIndex.value = currentIndex },
        onDragEnd = {
            // Shift the target index by every layer slot the drag distance has passed
            var targetIndex = currentIndex
            if (layerDragAmount.value > 0) {
                // Positive drag walks toward lower indices, each passed row costing its height
                // plus half the padding. Rows of 60, padding 16, drag 150 from index 3: 68 passes
                // 2, 136 passes 1, 204 stops at 0, so the target is 1.
                var cumulativeSize = 0
                for (i in currentIndex - 1 downTo 0) {
                    layerSizes[i]?.let { size ->
                        cumulativeSize += size + paddingValue / 2
                        if (layerDragAmount.value > cumulativeSize) targetIndex--
                    }
                }
            } else {
                // Zero or negative drag walks toward higher indices, comparing the absolute
                // distance against the same cumulative costs.
                var cumulativeSize = 0
                for (i in currentIndex + 1..layers.value.lastIndex) {
                    layerSizes[i]?.let { size ->
                        cumulativeSize += size + paddingValue / 2
                        if (abs(layerDragAmount.value) > cumulativeSize) targetIndex++
                    }
                }
            }
            val updatedLayers = layers.value.toMutableList().apply {
                val draggedItem = removeAt(currentIndex)
                // After removeAt the list is one shorter, so coerceIn(0, size) keeps the insertion
                // index valid, the list end included.
                val safeIndex = targetIndex.coerceIn(0, size)
                add(safeIndex, draggedItem)
                activeLayerIndex.value = safeIndex
            }
            layers.value = updatedLayers
            layerDragAmount.value = 0f
        },
        onDrag = { _, y ->
            layerDragAmount.value += y.y/this.density
        }
    )
}

/**
 * Returns a copy of the list whose layer at activeLayerIndex has the new alpha; an out-of-range
 * index returns the receiver itself.
 */
fun List<Layer>.setAlpha(
    activeLayerIndex: Int,
    alpha: Float
): List<Layer> {
    var layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this
    // The alpha is also written into the existing paint object of the current state, changed in
    // place rather than replaced.
    activeLayer.layerState?.paint?.alpha = alpha
    layers[activeLayerIndex] = activeLayer.copy(
        alpha = alpha
    )
    return layers
}

/**
 * Same pattern as setAlpha for isVisible, without touching any paint.
 */
fun List<Layer>.setVisibility(
    activeLayerIndex: Int,
    isVisible: Boolean
): List<Layer> {
    val layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this
    layers[activeLayerIndex] = activeLayer.copy(
        isVisible = isVisible
    )
    return layers
}
/**
 * Same pattern for isLocked.
 */
fun List<Layer>.setLocked(
    activeLayerIndex: Int,
    isLocked: Boolean
): List<Layer> {
    val layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this
    layers[activeLayerIndex] = activeLayer.copy(
        isLocked = isLocked
    )
    return layers
}


/**
 * Duplicates the active layer at index 0 with a random UUID, unlocked, empty undo and redo lists
 * and a new state that keeps the source paint. The pixels go into a mutable ARGB_8888 copy, so
 * drawing on the duplicate leaves the source alone. Returns the receiver for an out-of-range index
 * or a layer without bitmap.
 */
suspend fun List<Layer>.copyLayer(
    context: Context,
    activeLayerIndex: Int
): List<Layer> {
    var layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this

    val layerBitmap = activeLayer.layerBitmap ?: return this

    val nativeLayerBitmap = layerBitmap
        .asAndroidBitmap()?.copy(
            Bitmap.Config.ARGB_8888,
            true
        ) ?: return this

    val copiedLayerBitmap = nativeLayerBitmap
        .asImageBitmap() ?: return this

    val layerCanvas = androidx.compose.ui.graphics.Canvas(copiedLayerBitmap)
    val newLayerState = LayerState(
        paint = activeLayer.layerState?.paint
    )
    // The name number uses the size before insertion, so duplicating in a three-layer list gives
    // the layer string plus 4.
    var layer = activeLayer.copy(
        layerId = UUID.randomUUID().toString(),
        isLocked = false,
        layerState = newLayerState,
        layerBitmap = copiedLayerBitmap,
        layerCanvas = layerCanvas,
        prevLayerStates = mutableListOf<LayerState>(),
        redoLayerStates = mutableListOf<LayerState>(),
        name = context.resources.getString(R.string.layer) + " ${layers.size + 1}"
    )
    withContext(Dispatchers.IO){
        saveToStorage(
            bitmapImage = copiedLayerBitmap,
            context = context,
            tempFolder = "layers_temp",
            key = layer.layerId,
            fileName = newLayerState.cachedBitmapFileName
        )
    }

    try {
        layers.add(0, layer)
    } catch (ex: IndexOutOfBoundsException) {
        layers.add(layer)
    }
    return layers

}

/**
 * Composites the layer at mergeLayerIndex into the active layer's canvas, saves the result and
 * removes the merged layer unless it is the background. The active layer object is changed: its
 * previous state goes onto prevLayerStates and it gets a new empty LayerState.
 */
suspend fun List<Layer>.mergeWith(
    context: Context,
    activeLayerIndex: Int,
    mergeLayerIndex: Int
): List<Layer> {
    var layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this
    val mergeLayer = layers.getOrNull(mergeLayerIndex) ?: return this

    // Returns the receiver if either index is out of range or the merged layer has no bitmap.
    if (mergeLayer.layerBitmap == null) return this

    activeLayer.layerState?.let { layerState ->
        activeLayer.prevLayerStates.add(layerState)
    }

    // The merged layer lies below the active one, so it is drawn under the active pixels.
    activeLayer.layerCanvas?.nativeCanvas?.drawLayer(
        layer = mergeLayer.layerBitmap!!
            .asAndroidBitmap(),
        alpha = mergeLayer.alpha,
        blendMode = if (mergeLayerIndex > activeLayerIndex) BlendMode.DstOver else BlendMode.SrcOver
    )

    // The save below takes its file name from this new state.
    activeLayer.layerState = LayerState(
    )

    // An active layer without bitmap skips the save, but the merged layer is still removed.
    withContext(Dispatchers.IO){
        saveToStorage(
            bitmapImage = activeLayer.layerBitmap ?: return@withContext,
            context = context,
            tempFolder = "layers_temp",
            key = activeLayer.layerId,
            fileName = activeLayer.layerState!!.cachedBitmapFileName
        )
    }


    if (!mergeLayer.isBackground) {
        // Removal shifts later entries down, so when mergeLayerIndex is below activeLayerIndex the
        // active layer ends up one index lower.
        layers.removeAt(mergeLayerIndex)
    }
    return layers

}

/**
 * Flattens every non-background layer into the active one and returns the background layers with
 * the merged result at index 0. Returns the receiver for an out-of-range index, an active layer
 * without canvas, or no other non-background layer.
 */
suspend fun List<Layer>.mergeAll(
    context: Context,
    activeLayerIndex: Int
): List<Layer> {
    var layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this
    // Minus drops only the first equal element, so the active and background layers are excluded
    // from drawing.
    val mergeLayers = (layers - activeLayer).filterNot { it.isBackground }

    if (activeLayer.layerCanvas == null || mergeLayers.isEmpty()) {
        return this
    }
    val validMergeLayers = mergeLayers.filter {
        it.isVisible && it.layerBitmap != null
    }

    // Invisible or bitmap-less layers are not drawn, but removeAll below still drops them. Nearest
    // layers go first: those above over the active pixels, those below under them.
    validMergeLayers.sortedBy { abs(layers.indexOf(it) - activeLayerIndex) }.forEach { mergeLayer ->
        activeLayer.layerState?.let { layerState ->
            activeLayer.prevLayerStates.add(layerState)
        }
        // Active at 2 with a background at 4: layers 1 and 3 (both distance 1, kept in list order
        // by the stable sort), then 0. Layers 1 and 0 use SrcOver, 3 uses DstOver.
        activeLayer.layerCanvas?.nativeCanvas?.drawLayer(
            layer = mergeLayer.layerBitmap!!
                .asAndroidBitmap(),
            alpha = mergeLayer.alpha,
            blendMode = if (layers.indexOf(mergeLayer) > activeLayerIndex) BlendMode.DstOver else BlendMode.SrcOver
        )

        // Each pass pushes the previous state onto the undo list, installs a state with the merged
        // layer's paint (or a new Paint) and saves the bitmap again.
        val newLayerState = LayerState(
            paint = mergeLayer.layerState?.paint ?: Paint()
        )

        activeLayer.layerState = newLayerState

        withContext(Dispatchers.IO) {
            activeLayer.layerBitmap?.let { activeLayerBitmap ->
                saveToStorage(
                    bitmapImage = activeLayerBitmap,
                    context = context,
                    tempFolder = "layers_temp",
                    key = activeLayer.layerId,
                    fileName = activeLayer.layerState!!.cachedBitmapFileName
                )
            }
        }
    }
    // This also drops the original active layer, which is re-added below as a copy, leaving only
    // background layers and the merged result.
    layers.removeAll {
        !it.isBackground
    }
    // The number uses the size after removal, so with one background layer left the name ends in
    // 2.
    layers.add(
        0,
        activeLayer.copy(
            name = context.resources.getString(R.string.layer) + " ${layers.size + 1}"
        )
    )
    return layers
}

/**
 * Removes the layer at activeLayerIndex only while more than two layers exist; otherwise the
 * contents are unchanged.
 */
fun List<Layer>.deleteLayer(activeLayerIndex: Int): List<Layer> {
    val layers = this.toMutableList()
    if (layers.size > 2) {
        layers.removeAt(activeLayerIndex)
    }
    return layers
}

/**
 * Returns a copy with that layer's name replaced, or the receiver for an out-of-range index.
 */
fun List<Layer>.changeLayerName(
    activeLayerIndex: Int,
    newName: String
): List<Layer> {
    val layers = this.toMutableList()
    val activeLayer = layers.getOrNull(activeLayerIndex) ?: return this
    layers[activeLayerIndex] = activeLayer.copy(
        name = newName
    )
    return layers
}


/**
 * Flattens all visible layers with bitmaps into a new bitmap, returned as a copy of the last layer
 * with new id, state, bitmap and canvas. The list must be non-empty, as last() throws otherwise; a
 * last layer without bitmap comes back as a plain copy.
 */
suspend fun List<Layer>.getResultLayer(
    context: Context
): Layer {
    var layer = this.last().copy()
    if (layer.layerBitmap == null) return layer
    // Size comes from the first layer whose id is not a result id, else the last layer; result ids
    // append RESULT_LAYER_ID to the current time, so earlier results are skipped here.
    val someLayer = this.firstOrNull { !it.layerId.contains(DrawConstants.RESULT_LAYER_ID) }
    val someLayerBitmap =
        someLayer?.layerBitmap ?: layer.layerBitmap!!
    val width = someLayerBitmap.width
    val height = someLayerBitmap.height
    val resultBitmap = Bitmap.createBitmap(
        width,
        height,
        layer.layerBitmap!!.asAndroidBitmap().config
    )
    val resultLayerCanvas = androidx.compose.ui.graphics.Canvas(
        resultBitmap.asImageBitmap()
    )
    layer = layer.copy(
        layerId = "${System.currentTimeMillis()}${DrawConstants.RESULT_LAYER_ID}",
        layerState = layer.layerState ?: LayerState(),
        layerBitmap = resultBitmap.asImageBitmap(),
        layerCanvas = resultLayerCanvas
    )
    // Reversing paints the last layer first and index 0 last, so lower indices land on top; each
    // is drawn with SrcOver and scaled and centred by drawLayer.
    val reversedLayers = this.reversed().toMutableList()
    val validLayers = reversedLayers.filter {
        it.isVisible && it.layerBitmap != null
    }
    validLayers.forEach { layer ->
        resultLayerCanvas
            .nativeCanvas
            .drawLayer(
                layer.layerBitmap!!
                    .asAndroidBitmap(),
                alpha = layer.alpha
            )
    }

    // The flattened bitmap is saved under the new result id before the layer is returned.
    withContext(Dispatchers.IO){
        saveToStorage(
            bitmapImage = resultBitmap.asImageBitmap(),
            context = context,
            tempFolder = "layers_temp",
            key = layer.layerId,
            fileName = layer.layerState!!.cachedBitmapFileName
        )
    }
    return layer
}
