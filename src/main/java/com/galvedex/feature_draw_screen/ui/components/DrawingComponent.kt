/*
 * Shows a full-size drawing canvas by handing the caller's state holders straight to DrawCanvas,
 * and calls onLayersChanged whenever the active layer index changes. Any state the caller omits is
 * created and remembered here, so the canvas still works but the caller cannot read or change that
 * state.
 */
package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.galvedex.feature_draw_screen.draw_module.DrawCanvas
import com.galvedex.feature_draw_screen.draw_module.domain.Layer

@Composable
fun DrawingComponent(
    modifier: Modifier = Modifier,
    showCenterGrid: State<Boolean> = remember { mutableStateOf(false) },
    layers: MutableState<List<Layer>> = remember { mutableStateOf(listOf(Layer())) },
    activeLayerIndex: State<Int> = remember { mutableIntStateOf(1) },
    onLayersChanged: () -> Unit = {},
    layersCount: State<Int> = remember { mutableIntStateOf(1) },
    width: State<Float> = remember { mutableFloatStateOf(125f) },
    alpha: State<Float> = remember { mutableFloatStateOf(1f) },
    color: State<Color> = remember { mutableStateOf(Color.Black) },
    blendMode: State<BlendMode> = remember { mutableStateOf(DrawScope.DefaultBlendMode) },
    brushBitmap: State<ImageBitmap?> = remember { mutableStateOf(null) }
) {
    // Keyed on the index value, so this runs once on first composition and again only when the
    // index changes; other state changes do not trigger it.
    LaunchedEffect(activeLayerIndex.value) {
        onLayersChanged()
    }


    // fillMaxSize is chained after the caller's modifier, so the caller's own modifiers apply
    // first.
    DrawCanvas(
        modifier = modifier.fillMaxSize(),
        layers = layers,
        layersCount = layersCount,
        activeLayerIndex = activeLayerIndex,
        true,
        onLayersChanged = onLayersChanged,
        showCenterGrid = showCenterGrid,
        width = width,
        alpha = alpha,
        color = color,
        blendMode = blendMode,
        brushBitmap = brushBitmap
    )
}
