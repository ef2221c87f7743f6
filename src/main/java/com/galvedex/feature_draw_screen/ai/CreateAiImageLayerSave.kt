package com.galvedex.feature_draw_screen.ai

import android.content.Context

import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.saveToStorage

internal class CreateAiImageLayerSave(private val layer: Layer,
                                        private val context: Context,
                                         private val newLayerState : LayerState) {
    suspend operator fun invoke(){
        // Throws if the layer has no bitmap. The file goes under "layers_temp", keyed by layer id
        // and the new state's cached file name.
        saveToStorage(
            layer.layerBitmap!!,
            context,
            "layers_temp",
            layer.layerId,
            newLayerState.cachedBitmapFileName,
        )
    }

}
