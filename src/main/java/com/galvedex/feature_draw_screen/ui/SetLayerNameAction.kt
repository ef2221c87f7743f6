package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

private class SetLayerNameAction(
    private val layerName: MutableState<String>
) : (String) -> Unit {
    /**
     * Stores each value as given, with no trimming and no empty-name check.
     */
    override fun invoke(it: String) {
        layerName.value = it
    }
}
