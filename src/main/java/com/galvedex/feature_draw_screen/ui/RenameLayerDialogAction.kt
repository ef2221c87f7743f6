package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.changeLayerName

private class RenameLayerDialogAction(
    private val layers: MutableState<List<Layer>>,
    private val activeLayerIndex: MutableState<Int>,
    private val layerName: MutableState<String>,
    private val layerNameDialogIsVisible: MutableState<Boolean>
) : (() -> Unit) {
    /**
     * Renames the active layer from the current state values, then closes the dialog only after
     * the new list is stored.
     */
    override fun invoke() {
        layers.value = layers.value.changeLayerName(
            activeLayerIndex.value,
            layerName.value
        )
        layerNameDialogIsVisible.value = false
    }
}
