/*
 * Converts layers, layer states and paints between domain and UI models in both directions.
 * Loading a layer for the UI also reads its cached bitmap from storage and wraps it in a canvas.
 * Converting back keeps the cached file name but drops the bitmap and the canvas.
 */
package com.galvedex.feature_draw_screen.util

import android.content.Context
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import com.galvedex.core_domain.project_domain.models.LayerDomain
import com.galvedex.core_domain.project_domain.models.LayerStateDomain
import com.galvedex.core_domain.project_domain.models.PaintDomain
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.getBitmapFromStorage

/**
 * The bitmap is looked up in the layers_temp folder under the layer id. If there is no layer
 * state, or nothing loads, the layer gets a null bitmap and canvas but keeps its other fields.
 */
fun LayerDomain.toLayerUI(context: Context): Layer {
    var imageBitmap: ImageBitmap? = null
    var canvas: Canvas? = null
    if (layerState != null) {
        val loaded = getBitmapFromStorage(
            context = context,
            tempFolder = "layers_temp",
            key = layerId,
            fileName = layerState!!.cachedBitmapFileName
        )
        if (loaded != null) {
            imageBitmap = loaded
            // The canvas draws straight into the loaded bitmap, so strokes on this layer change
            // that same image.
            canvas = Canvas(loaded)
        }
    }

    return Layer(
        layerId = layerId,
        alpha = alpha,
        isVisible = isVisible,
        isLocked = isLocked,
        layerState = layerState?.toLayerStateUI(),
        layerBitmap = imageBitmap,
        layerCanvas = canvas,
        prevLayerStates = prevLayerStates.map { it.toLayerStateUI() }.toMutableList(),
        redoLayerStates = redoLayerStates.map { it.toLayerStateUI() }.toMutableList(),
        name = name,
    )
}

fun Layer.toLayerDomain(): LayerDomain = LayerDomain(
    layerId = layerId,
    layerState = layerState?.toLayerStateDomain(),
    prevLayerStates = prevLayerStates.map { it.toLayerStateDomain() },
    redoLayerStates = redoLayerStates.map { it.toLayerStateDomain() },
    name = name,
    alpha = alpha,
    isVisible = isVisible,
    isLocked = isLocked
)

fun LayerStateDomain.toLayerStateUI(): LayerState = LayerState(
    cachedBitmapFileName = cachedBitmapFileName,
    paint = paint?.toPaintUI(),
)

fun LayerState.toLayerStateDomain(): LayerStateDomain = LayerStateDomain(
    cachedBitmapFileName = cachedBitmapFileName,
    paint = paint?.toDomainModel(),
)

fun PaintDomain.toPaintUI(): Paint = Paint().apply {
    color = Color(this@toPaintUI.color)
    strokeWidth = width
    alpha = this@toPaintUI.alpha
}

fun Paint.toDomainModel(): PaintDomain = PaintDomain(
    width = strokeWidth,
    alpha = alpha,
    color = color.toArgb(),
)
