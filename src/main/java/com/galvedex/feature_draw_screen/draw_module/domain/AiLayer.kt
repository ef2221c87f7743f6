/*
 * Holds one drawing layer: a bitmap, a Compose canvas that draws into it, the current LayerState
 * and stacks of earlier and redoable states. Both methods change this instance in place and return
 * it, and each sets the bitmap and the canvas together.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.util.UUID
import kotlin.math.min

data class AiLayer(
    val layerId: String = UUID.randomUUID().toString(),
    var layerBitmap: ImageBitmap? = null,
    var layerCanvas: Canvas? = null,
    var layerState: LayerState? = null,
    val prevLayerStates: MutableList<LayerState> = mutableListOf(),
    val redoLayerStates: MutableList<LayerState> = mutableListOf(),
) {
    /**
     * Adopts the given bitmap and wraps it in a new canvas, so later drawing lands on that bitmap.
     */
    fun getLayer(bitmap: ImageBitmap): AiLayer {
        layerBitmap = bitmap
        layerCanvas = Canvas(bitmap)
        return this
    }

    // Scales the bitmap to fit inside width x height, keeping its aspect ratio.
    fun getResizedLayer(width: Int, height: Int): AiLayer {
        // The smaller ratio wins so both sides fit. For example, a 200x100 bitmap fitted into
        // 100x100 gives min(0.5, 1.0) = 0.5, so the result is 100x50. Throws if no bitmap is set.
        val scale = min(
            width / layerBitmap!!.width.toFloat(),
            height / layerBitmap!!.height.toFloat()
        )
        layerBitmap = Bitmap.createScaledBitmap(
            layerBitmap!!.asAndroidBitmap(),
            (layerBitmap!!.width * scale).toInt(),
            (layerBitmap!!.height * scale).toInt(),
            false
        ).asImageBitmap()
        // The old canvas still points at the replaced bitmap, so a new canvas is needed.
        layerCanvas = Canvas(layerBitmap!!)
        return this
    }
}
