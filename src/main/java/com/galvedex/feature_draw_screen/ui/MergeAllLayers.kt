package com.galvedex.feature_draw_screen.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.mergeAll

internal suspend fun mergeAllLayers(
    layers: MutableState<List<Layer>>,
    context: Context,
    activeLayerIndex: MutableState<Int>,
    layersCount: MutableState<Int>
) {
    // The active index is passed in but not updated by this function.
    layers.value = layers.value.mergeAll(context, activeLayerIndex.value)
    // The count is refreshed from the resulting list.
    layersCount.value = layers.value.size
}
