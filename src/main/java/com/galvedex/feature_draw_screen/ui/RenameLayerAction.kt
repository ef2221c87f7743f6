package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.changeLayerName

private class RenameLayerAction(
    private val layers: MutableState<List<Layer>>,
    private val activeLayerIndex: MutableState<Int>,
    private val layerName: MutableState<String>,
    private val layerNameDialogIsVisible: MutableState<Boolean>
) : (() -> Unit) {
    /**
     * The index and name are read when invoked, not at construction, so the latest typed text
     * applies; the dialog then hides.
     */
    override fun invoke() {
        layers.value = layers.value.changeLayerName(
            activeLayerIndex.value,
            layerName.value
        )
        layerNameDialogIsVisible.value = false
    }
}
