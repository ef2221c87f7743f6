/*
 * An eraser canvas for an AI-generated bitmap layer. Pointer callbacks only record the latest
 * position and a DrawState phase, and the Canvas draw block turns those phases into a path that it
 * paints into the layer's own canvas with a Clear-blend paint. A separate gesture handler pans and
 * zooms the whole view through a graphics layer while transformParams.enabled is true. When a
 * stroke ends, the current LayerState is pushed onto the layer's history, a new state holding the
 * eraser paint replaces it, and the bitmap is saved in a coroutine under that state's cached file
 * name; addFirstState seeds the history before any stroke.
 */
package com.galvedex.feature_draw_screen.ai

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.galvedex.common.R
import com.galvedex.feature_draw_screen.draw_module.DrawState
import com.galvedex.feature_draw_screen.draw_module.handleDrawing
import com.galvedex.feature_draw_screen.draw_module.domain.AiLayer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.saveToStorage
import com.galvedex.feature_free_draw.draw_module.DragState
import com.galvedex.feature_free_draw.draw_module.handleDragAndZoomGestures
import com.galvedex.feature_free_draw.draw_module.TransformParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AiDrawCanvas(
    modifier: Modifier,
    aiLayer: MutableState<AiLayer>,
    eraseWidth: State<Float> = remember { mutableFloatStateOf(125f) },
    transformParams: TransformParams = TransformParams(),
    onLayerChange: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Pan offset and zoom written by the gesture handler and read by graphicsLayer below.
    val state = remember { mutableStateOf(DragState()) }
    val drawState = remember {
        mutableStateOf<DrawState>(DrawState.Idle)
    }
    // The draw block reassigns this on each stroke start, and later Drag and End phases extend
    // whichever path was assigned last.
    var currentPath = remember {
        Path()
    }

    var cur by remember {
        mutableStateOf(Offset.Zero)
    }

    // After every step prev equals the path's end point, so it serves as the start of the next
    // segment.
    var prev by remember {
        mutableStateOf(Offset.Zero)
    }
    // Runs on every recomposition but only acts while the layer's history is empty.
    addFirstState(aiLayer, scope, context)

    Surface(
        color = Color.White, modifier = Modifier.background(Color.White)
    ) {
        // Clear blend mode erases the AI layer along the stroke
        var eraser = remember(eraseWidth.value) {
            // Rebuilt whenever eraseWidth changes, so later strokes use the new width; each
            // finished stroke keeps this paint in its LayerState.
            Paint().apply {
                color = Color.White
                colorFilter = ColorFilter.tint(Color.Transparent)
                style = PaintingStyle.Stroke
                strokeJoin = StrokeJoin.Round
                strokeCap = StrokeCap.Round
                strokeWidth = eraseWidth.value
                blendMode = BlendMode.Clear
            }
        }
        onLayerChange()
        Canvas(modifier = modifier
            .fillMaxSize()
            .paint(painterResource(R.drawable.ic_bg), contentScale = ContentScale.Crop)
            .pointerInput(transformParams.enabled) {
                // The pointerInput key is enabled, so toggling it restarts this block; when
                // disabled it handles no gestures.
                if (transformParams.enabled) {
                    handleDragAndZoomGestures(
                        state, maxZoom = 4f
                    )
                }
            }
            .graphicsLayer {
                translationX = state.value.draggedTo.x
                translationY = state.value.draggedTo.y
                scaleX = state.value.zoom
                scaleY = state.value.zoom
            }
            .pointerInput(true) {
                // These callbacks never touch the path: they only set cur and drawState, and the
                // state change makes the draw block below run again and do the path work.
                handleDrawing({
                    cur = it
                    drawState.value = DrawState.Started
                },
                    { _, it ->
                        cur = it
                        drawState.value = DrawState.Drag
                    },
                    {
                        drawState.value = DrawState.End
                    })
            }) {
            // Matches the layer to the canvas's pixel size on every draw pass before anything is
            // painted into it.
            aiLayer.value =
                aiLayer.value.getResizedLayer(
                    drawContext.canvas.nativeCanvas.width,
                    drawContext.canvas.nativeCanvas.height
                )
            aiLayer.value.layerBitmap?.let {
                drawContext.canvas.drawAiLayer(it.asAndroidBitmap())
            }
            when (drawState.value) {
                DrawState.Started -> {
                    currentPath = Path()
                    currentPath.moveTo(cur.x, cur.y)
                    prev = cur
                }

                DrawState.Drag -> {
                    // The control point is prev, which equals the segment's start, so each step
                    // bends toward its start point.
                    currentPath.quadraticBezierTo(prev.x, prev.y, cur.x, cur.y)
                    prev = cur
                }

                DrawState.End -> {
                    currentPath.lineTo(cur.x, cur.y)
                    // Clears the position until the next Started sets a real one.
                    cur = Offset.Unspecified
                    prev = cur
                    // Push before replace: for example, with history [first] and current state S1,
                    // this step gives [first, S1] with a new state S2 as current.
                    aiLayer.value.also {
                        val prevState = it.layerState
                        if (prevState != null) {
                            it.prevLayerStates.add(prevState)
                        }
                        val canvasState = LayerState(paint = eraser)
                        // The save runs asynchronously and layerState is set at once, without
                        // waiting for it to finish.
                        scope.launch {
                            it.layerBitmap?.let { bitmap ->
                                saveToStorage(
                                    bitmap,
                                    context,
                                    "layers_temp",
                                    it.layerId,
                                    canvasState.cachedBitmapFileName
                                )
                            }
                        }
                        it.layerState = canvasState
                    }
                    // Returning to Idle stops the path from being painted again until the next
                    // stroke starts.
                    drawState.value = DrawState.Idle
                }

                else -> {}
            }
            if (drawState.value != DrawState.Idle) {
                // Painting into layerCanvas writes the erasure into the layer's bitmap itself, not
                // just onto the screen.
                aiLayer.value.layerCanvas?.drawPath(
                    currentPath, eraser
                )
            }
            onLayerChange()
        }

    }
}


/**
 * Creates one initial LayerState with a default Paint, saves the current bitmap under its file
 * name in a coroutine, and makes it both the current state and the first history entry.
 */
fun addFirstState(
    aiLayer: MutableState<AiLayer>,
    scope: CoroutineScope,
    context: Context
) {
    aiLayer.value.also {
        if (it.prevLayerStates.isEmpty()) {
            var first = LayerState(paint = Paint())
            scope.launch {
                it.layerBitmap?.let { bitmap ->
                    saveToStorage(
                        bitmap,
                        context,
                        "layers_temp",
                        it.layerId,
                        first.cachedBitmapFileName
                    )
                }
            }
            it.layerState = first
            // layerState was just set to first, so this adds first.
            it.prevLayerStates.add(it.layerState ?: first)
        }

    }
}


/**
 * Draws the bitmap unscaled at the canvas's top-left corner with a default Paint.
 */
fun Canvas.drawAiLayer(layer: Bitmap) {
    drawImage(layer.asImageBitmap(), Offset(0f, 0f), Paint())
}
