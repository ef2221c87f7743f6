package com.galvedex.feature_draw_screen.draw_module.domain

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Canvas
import com.galvedex.feature_draw_screen.draw_module.util.getBitmapFromStorage

class LayerManager {
    /**
     * Swaps the layer at the active index for one showing its previous state, pushing the current
     * state onto the redo stack. An out-of-range index throws and is caught.
     */
    fun undo(context : Context, layers: MutableState<List<Layer>>, activeLayerIndex: MutableState<Int>) {
        val layerList = layers.value.toMutableList()
        try {
            val activeLayer = layerList[activeLayerIndex.value]
            if(activeLayer.prevLayerStates.isEmpty()) return

            // copy() is shallow, so updatedLayer shares both history lists with activeLayer; the
            // add and remove below change the original's lists too.
            val updatedLayer = activeLayer.copy()
            // A null current state returns before anything is pushed.
            updatedLayer.redoLayerStates.add(activeLayer.layerState ?: return)

            val lastState = updatedLayer.prevLayerStates.removeLastOrNull() ?: return

            // Bitmaps are reloaded from "layers_temp", keyed by layer id and the state's file
            // name.
            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastState.cachedBitmapFileName)
            if(bitmap == null) return

            val newLayerState = updatedLayer.copy(
                layerState = lastState,
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap)
            )
            // Removing then inserting at the same index keeps layer order and publishes a new list
            // instance.
            layerList.removeAt(activeLayerIndex.value)
            layerList.add(activeLayerIndex.value, newLayerState)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a caught exception too, but not after an early return.
        layers.value = layerList
    }

    fun redo(context : Context, layers: MutableState<List<Layer>>, activeLayerIndex: MutableState<Int>) {
        try {
            val layerList = layers.value.toMutableList()
            val activeLayer = layerList[activeLayerIndex.value]
            if(activeLayer.redoLayerStates.isEmpty()) return

            val updatedLayer = activeLayer.copy()
            updatedLayer.prevLayerStates.add(activeLayer.layerState ?: return)
            val lastRedoState = updatedLayer.redoLayerStates.removeLastOrNull() ?: return

            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastRedoState.cachedBitmapFileName)
            if(bitmap == null) return

            val newLayerState = updatedLayer.copy(
                layerState = lastRedoState,
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap)
            )
            layerList.removeAt(activeLayerIndex.value)
            layerList.add(activeLayerIndex.value, newLayerState)

            layers.value = layerList

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs more than one saved state, so the first entry always remains for resetAi.
     */
    fun undoAi(context : Context, activeLayer: MutableState<AiLayer>) {
        try {
            if(activeLayer.value.prevLayerStates.size <= 1) return

            val updatedLayer = activeLayer.value.copy()
            updatedLayer.redoLayerStates.add(activeLayer.value.layerState ?: return)

            val lastState = updatedLayer.prevLayerStates.removeLastOrNull() ?: return

            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastState.cachedBitmapFileName)
            if(bitmap == null) return

            activeLayer.value = updatedLayer.copy(
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap),
                layerState = lastState
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun redoAi(context : Context, activeLayer: MutableState<AiLayer>) {
        try {
            if(activeLayer.value.redoLayerStates.isEmpty()) return

            val updatedLayer = activeLayer.value.copy()
            updatedLayer.prevLayerStates.add(activeLayer.value.layerState ?: return)
            val lastRedoState = updatedLayer.redoLayerStates.removeLastOrNull() ?: return

            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastRedoState.cachedBitmapFileName)
            if(bitmap == null) return

            activeLayer.value = updatedLayer.copy(
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap),
                layerState = lastRedoState
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the first saved state and empties both stacks; does nothing with fewer than two
     * saved states.
     */
    fun resetAi(context : Context, activeLayer: MutableState<AiLayer>) {
        try {
            if(activeLayer.value.prevLayerStates.size <= 1) return

            // Read before clear(), which empties the list on the next line.
            val firstLayerState = activeLayer.value.prevLayerStates.first()
            activeLayer.value.prevLayerStates.clear()
            activeLayer.value.redoLayerStates.clear()

            val updatedLayer = activeLayer.value.copy()
            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, firstLayerState.cachedBitmapFileName)
            if(bitmap == null) return

            activeLayer.value = updatedLayer.copy(
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap),
                layerState = firstLayerState
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
