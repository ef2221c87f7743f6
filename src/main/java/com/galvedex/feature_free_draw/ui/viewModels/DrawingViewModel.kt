package com.galvedex.feature_free_draw.ui.viewModels

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.ViewModel
import com.galvedex.common.util.DrawingConstants
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_free_draw.ui.DrawingFragment
import com.galvedex.feature_free_draw.ui.ON_REDO
import com.galvedex.feature_free_draw.ui.ON_UNDO
import javax.inject.Inject

/**
 * Holds toolbar, layer and stroke settings as Compose state so the drawing screen recomposes on
 * change. It has no dependencies.
 */
class DrawingViewModel @Inject constructor(): ViewModel() {
    val toolbarAction = mutableStateOf("") // Action to perform when a tool of the toolbar is
    // selected
    // Components rendered based on the selected screen mode
    val screenMode = mutableStateOf(DrawingFragment.DRAW_SCREEN_MODE)
    val undoIsActive = mutableStateOf(false) // true if undo is possible
    val redoIsActive = mutableStateOf(false) // true if redo is possible
    val saveProjectDialog = mutableStateOf(false) // Trigger the save project dialog
    val exitProjectDialog = mutableStateOf(false) // Trigger the exit project dialog
    /**
     * The list itself is read-only, so changes mean assigning a new list, which is what notifies
     * observers.
     */
    val layers = mutableStateOf<List<Layer>>(listOf()) // List of editable layers
    val activeLayerIndex = mutableIntStateOf(0) // Active layer index
    /**
     * Set separately from layers, so it starts at 1 while layers is still empty.
     */
    val layersCount = mutableIntStateOf(1) // Number of layers
    val width = mutableFloatStateOf(5f) // Stroke or eraser width
    val alpha = mutableFloatStateOf(1f) // Stroke alpha
    val color = mutableStateOf(DrawingConstants.DEFAULT_COLOR) // Stroke color
    val blendMode = mutableStateOf(DrawScope.DefaultBlendMode) // Stroke blend mode
    val brushBitmap = mutableStateOf<ImageBitmap?>(null) // Stroke brush

    // The drawing screen runs the action, then clears it
    fun undo() {
        toolbarAction.value = ON_UNDO
    }

    fun redo() {
        toolbarAction.value = ON_REDO
    }
}
