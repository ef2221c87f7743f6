/*
 * Steps a layer back and forward through saved states, either for a layer inside a list or for a
 * single AI layer. Each move first reads the target state's bitmap from "layers_temp" storage. It
 * then moves the current state onto the opposite stack and publishes a copy of the layer that
 * holds the loaded bitmap, a canvas over it and the target state. Undo and redo are skipped when
 * the needed stack is empty, the current state is null or the bitmap does not load. Every method
 * catches and prints exceptions, so callers get no failure signal.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Canvas
import com.galvedex.feature_draw_screen.draw_module.util.getBitmapFromStorage

class LayerManager {
    /**
     * Example: prev [A, B], current C and redo [] become prev [A], current B and redo [C], with
     * B's bitmap loaded.
     */
    fun undo(context : Context, layers: MutableState<List<Layer>>, activeLayerIndex: MutableState<Int>) {
        // Works on a copy of the list, which is assigned back after the try. Early returns skip
        // that assignment, but a caught exception still writes the copy.
        val layerList = layers.value.toMutableList()
        try {
            // An index outside the list throws here and is caught below.
            val activeLayer = layerList[activeLayerIndex.value]
            if(activeLayer.prevLayerStates.isEmpty()) return

            // This is a shallow copy: its stacks are activeLayer's own lists, so the stack edits
            // below also apply to the layer still in state.
            val updatedLayer = activeLayer.copy()
            // Undo needs a current state to push onto redo; without one, nothing changes.
            val currentState = activeLayer.layerState ?: return

            val lastState = updatedLayer.prevLayerStates.last()

            // Bitmaps are reloaded from "layers_temp", keyed by layer id and the state's file
            // name. The stacks change only once the bitmap has loaded.
            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastState.cachedBitmapFileName)
            if(bitmap == null) return
            updatedLayer.redoLayerStates.add(currentState)
            updatedLayer.prevLayerStates.removeLastOrNull()

            val newLayerState = updatedLayer.copy(
                layerState = lastState,
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap)
            )
            // Removing and then inserting at the same index swaps in the new layer and keeps the
            // other layers in order.
            layerList.removeAt(activeLayerIndex.value)
            layerList.add(activeLayerIndex.value, newLayerState)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        layers.value = layerList
    }

    /**
     * Mirrors undo: pops from redo and pushes the current state onto prev. Here the list is
     * written back only on success, inside the try.
     */
    fun redo(context : Context, layers: MutableState<List<Layer>>, activeLayerIndex: MutableState<Int>) {
        try {
            val layerList = layers.value.toMutableList()
            val activeLayer = layerList[activeLayerIndex.value]
            if(activeLayer.redoLayerStates.isEmpty()) return

            val updatedLayer = activeLayer.copy()
            val currentState = activeLayer.layerState ?: return
            val lastRedoState = updatedLayer.redoLayerStates.last()

            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastRedoState.cachedBitmapFileName)
            if(bitmap == null) return
            updatedLayer.prevLayerStates.add(currentState)
            updatedLayer.redoLayerStates.removeLastOrNull()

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
     * Unlike undo, this stops at one saved state, so the first entry is never popped. For example,
     * prev [A, B] with current C gives prev [A], current B and redo [C], and a second call then
     * does nothing.
     */
    fun undoAi(context : Context, activeLayer: MutableState<AiLayer>) {
        try {
            if(activeLayer.value.prevLayerStates.size <= 1) return

            val updatedLayer = activeLayer.value.copy()
            val currentState = activeLayer.value.layerState ?: return

            val lastState = updatedLayer.prevLayerStates.last()

            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastState.cachedBitmapFileName)
            if(bitmap == null) return
            updatedLayer.redoLayerStates.add(currentState)
            updatedLayer.prevLayerStates.removeLastOrNull()

            activeLayer.value = updatedLayer.copy(
                layerBitmap = bitmap,
                layerCanvas = Canvas(bitmap),
                layerState = lastState
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike undoAi, this runs with any non-empty redo stack.
     */
    fun redoAi(context : Context, activeLayer: MutableState<AiLayer>) {
        try {
            if(activeLayer.value.redoLayerStates.isEmpty()) return

            val updatedLayer = activeLayer.value.copy()
            val currentState = activeLayer.value.layerState ?: return
            val lastRedoState = updatedLayer.redoLayerStates.last()

            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, lastRedoState.cachedBitmapFileName)
            if(bitmap == null) return
            updatedLayer.prevLayerStates.add(currentState)
            updatedLayer.redoLayerStates.removeLastOrNull()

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
     * Restores the first saved state, keeps it as the only saved one and empties redo; does nothing
     * with fewer than two saved states.
     */
    fun resetAi(context : Context, activeLayer: MutableState<AiLayer>) {
        try {
            if(activeLayer.value.prevLayerStates.size <= 1) return

            // Read before clear(). The first state stays as the base that undoAi and resetAi
            // keep.
            val firstLayerState = activeLayer.value.prevLayerStates.first()

            val updatedLayer = activeLayer.value.copy()
            val bitmap = getBitmapFromStorage(context, "layers_temp",
                updatedLayer.layerId, firstLayerState.cachedBitmapFileName)
            if(bitmap == null) return
            // Example: prev [A, B, C] and redo [D] become prev [A] and an empty redo, with A as
            // current. The state that was current before the reset is not put on redo, so it
            // cannot be redone.
            activeLayer.value.prevLayerStates.clear()
            activeLayer.value.prevLayerStates.add(firstLayerState)
            activeLayer.value.redoLayerStates.clear()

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
