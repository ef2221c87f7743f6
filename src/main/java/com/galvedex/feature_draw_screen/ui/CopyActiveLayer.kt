package com.galvedex.feature_draw_screen.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.copyLayer

internal suspend fun copyActiveLayer(
    layers: MutableState<List<Layer>>,
    context: Context,
    activeLayerIndex: MutableState<Int>,
    showLayerOptionsPopup: MutableState<Boolean>
) {
    // The active index is read here, before it is reset below.
    layers.value = layers.value.copyLayer(context, activeLayerIndex.value)
    // The selection always returns to index 0 after copying, then the popup closes.
    activeLayerIndex.value = 0
    showLayerOptionsPopup.value = false
}
