package com.galvedex.feature_draw_screen.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.mergeWith

internal suspend fun mergeActiveLayerWithNext(
    layers: MutableState<List<Layer>>,
    context: Context,
    activeLayerIndex: MutableState<Int>,
    layersCount: MutableState<Int>
) {
    // Merges the active layer with the next index; the active index is left unchanged.
    layers.value = layers.value.mergeWith(
        context,
        activeLayerIndex.value,
        activeLayerIndex.value + 1
    )
    // The count is re-read from the merged list, so it matches the result.
    layersCount.value = layers.value.size
}
