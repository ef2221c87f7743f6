package com.galvedex.feature_draw_screen.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import kotlinx.coroutines.CoroutineScope

private class AiBitmapReceiver(
    private val viewModel: AiScreenViewModel,
    private val aiScreen: MutableState<Boolean>,
    private val activeLayerIndex: MutableState<Int>,
    private val context: Context,
    private val layers: MutableState<List<Layer>>,
    private val layersCount: MutableState<Int>,
    private val scope: CoroutineScope,
    private val isCanShowLessonStep: MutableState<Boolean>
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // The bitmap from getOriginalSize is what gets saved and placed on the layer, not the
        // received one.
        val originalSize = viewModel.getOriginalSize(bitmap)
        viewModel.addAiBitmapToDb(originalSize)
        // The AI screen closes before the new layer is created.
        aiScreen.value = false
        viewModel.createAiImageLayer(
            currentLayerIndex = activeLayerIndex,
            context = context,
            layers = layers,
            layerCount = layersCount,
            image = originalSize.asImageBitmap(),
            scope = scope
        )
        // The lesson step is enabled only after the layer request has been issued.
        isCanShowLessonStep.value = true
    }
}
