/*
 * Renders a layered drawing surface in Compose: touch strokes are previewed live and, when the
 * touch ends, baked into the active layer's bitmap. Pointer callbacks only write state, and the
 * Canvas draw block reads it on each pass. Each pass adds any missing layer, builds or extends the
 * stroke, commits it on End, then paints the visible layers, the live preview and the optional
 * centre guides. A stroke is either a quadratic path or, when a brush image is set, a run of
 * tinted stamps drawn into an off-screen bitmap. The layer list, count and active index are
 * caller-owned state, and each commit pushes an undo state and saves the layer bitmap in the
 * background.
 */
package com.galvedex.feature_draw_screen.draw_module

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas as ComposeCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.saveToStorage
import com.galvedex.feature_draw_screen.draw_module.util.drawLayer
import com.galvedex.feature_free_draw.draw_module.DragState
import com.galvedex.feature_free_draw.draw_module.handleDragAndZoomGestures
import com.galvedex.feature_free_draw.draw_module.TransformParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every parameter has a remembered default, so the composable works on its own with one default
 * Layer, a 125-pixel black brush at full alpha and no brush image.
 */
@Composable
fun DrawCanvas(
    modifier: Modifier = Modifier,
    layers: MutableState<List<Layer>> = remember {
        mutableStateOf(listOf(Layer()))
    },
    layersCount: State<Int> = remember { mutableIntStateOf(1) },
    activeLayerIndex: State<Int> = remember { mutableIntStateOf(0) },
    layersReverseDrawing: Boolean = false,
    onLayersChanged: () -> Unit = {},
    showCenterGrid: State<Boolean> = remember { mutableStateOf(false) },
    gridWidth: Float = 7F,
    brushDensity: Float = 4.5f,
    transformParams: TransformParams = TransformParams(),
    width: State<Float> = remember { mutableFloatStateOf(125f) },
    alpha: State<Float> = remember { mutableFloatStateOf(1.0f) },
    color: State<Color> = remember { mutableStateOf(Color.Black) },
    blendMode: State<BlendMode> = remember { mutableStateOf(DrawScope.DefaultBlendMode) },
    brushBitmap: State<ImageBitmap?> = remember { mutableStateOf<ImageBitmap?>(null) },
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    var drawState by remember { mutableStateOf<DrawState>(DrawState.Idle) }
    // Holds the pan offset and zoom that the graphicsLayer below applies to the whole surface.
    val dragState = remember { mutableStateOf(DragState()) }
    // A plain var, so the remembered instance is only the first value; the draw pass replaces it
    // with a new Path at each path-brush stroke start.
    var currentPath = remember { Path() }
    // Last position reported by a drag; prevPosition is where the previous segment or stamp run
    // ended.
    var currentPosition by remember { mutableStateOf(Offset.Zero) }
    var prevPosition by remember { mutableStateOf(Offset.Zero) }
    // Where a stroke began, until a draw pass has set it up: its first drag, or its end, may
    // replace Started before that pass.
    var strokeStart by remember { mutableStateOf<Offset?>(null) }

    // pointerInput is keyed on the enabled flag, so the gesture handler restarts when it toggles,
    // and when disabled no pan or zoom is handled. Because the graphicsLayer lambda reads
    // dragState, a pan or zoom updates only the layer transform and does not recompose.
    val surfaceModifier = Modifier
        .pointerInput(transformParams.enabled) {
            if (transformParams.enabled)
                handleDragAndZoomGestures(dragState)
        }.graphicsLayer {
            translationX = dragState.value.draggedTo.x
            translationY = dragState.value.draggedTo.y
            scaleX = dragState.value.zoom
            scaleY = dragState.value.zoom
        }

    Surface(
        modifier = surfaceModifier,
        color = Color.White,
    ) {

        // Rebuilt whenever colour, width, blend mode or alpha change, so a committed stroke's
        // LayerState keeps the Paint it was drawn with. The tint filter recolours brush-image
        // stamps drawn with this paint to the chosen colour, while the colour field drives path
        // strokes.
        val paint = remember(color.value, width.value, blendMode.value, alpha.value) {
            Paint().apply {
                this.color = color.value
                colorFilter = ColorFilter.tint(color.value)
                style = PaintingStyle.Stroke
                strokeJoin = StrokeJoin.Round
                strokeWidth = width.value
                this.blendMode = blendMode.value
                this.alpha = alpha.value
            }
        }
        // Off-screen target for stamp strokes; while it is null the current stroke is treated as a
        // path by both the preview and the commit.
        var strokeBitmap: ImageBitmap? = remember { null }
        var strokeCanvas: ComposeCanvas? = remember { null }

        // Calls onLayersChanged whenever the layer list value changes, including on first
        // composition.
        LaunchedEffect(layers.value) {
            onLayersChanged()
        }

        Canvas(
            modifier.pointerInput(true) {
                // Each touch sets a state and, for start and drag, a position; the draw block
                // below turns those into stroke geometry.
                handleDrawing(
                    onStart = { pos ->
                        strokeStart = pos
                        drawState = DrawState.Started
                    },
                    onDrag = { _, pos ->
                        currentPosition = pos
                        drawState = DrawState.Drag
                    },
                    onEnd = {
                        drawState = DrawState.End
                    },
                )
            },
        ) {

            // Init layers
            initLayers(
                context = context,
                coroutineScope = coroutineScope,
                layers = layers,
                layersCount = layersCount
            )

            // The pointer callbacks only record a position and a state. The stroke is built here
            // in the draw pass, which reruns because those state writes invalidate it. A new
            // stroke is set up first, so a drag or end that came in the same pass follows it.
            strokeStart?.let { start ->
                if (brushBitmap.value == null) {
                    // Path brush: a new path begins at the touch point, and any stamp bitmap from
                    // an earlier stroke is dropped so preview and commit use the path.
                    currentPath = Path()
                    currentPath.moveTo(start.x, start.y)
                    if (strokeBitmap != null) {
                        strokeBitmap = null
                        strokeCanvas = null
                    }
                } else {
                    // Stamp brush: a new canvas-sized bitmap per stroke, for example 1080×1920, so
                    // stamps from earlier strokes do not carry over.
                    strokeBitmap =
                        ImageBitmap(size.width.toInt(), size.height.toInt())
                    strokeCanvas = ComposeCanvas(strokeBitmap!!)
                }
                prevPosition = start
                strokeStart = null
            }
            when (drawState) {
                DrawState.Drag -> {
                    if (brushBitmap.value == null) {
                        // The previous point is the control point and the new point the end, so
                        // each drag event appends one curved segment.
                        currentPath.quadraticBezierTo(
                            x1 = prevPosition.x,
                            y1 = prevPosition.y,
                            x2 = currentPosition.x,
                            y2 = currentPosition.y,
                        )
                    } else {
                        // The third argument is width / brushDensity, about 27.8 with the defaults
                        // of 125 and 4.5, so a larger brushDensity passes a smaller value.
                        currentPosition.getDensityOffsetBetweenPoints(
                            prevPosition,
                            width.value / brushDensity
                        ).forEach {
                            // Each stamp is a width×width square centred on its point: with width
                            // 125 a point at (200, 300) gives top-left (137, 237), as toInt
                            // truncates 137.5 and 237.5.
                            strokeCanvas?.drawImageRect(
                                image = brushBitmap.value!!,
                                dstOffset = IntOffset(
                                    x = (it.x - width.value / 2).toInt(),
                                    y = (it.y - width.value / 2).toInt()
                                ),
                                dstSize = IntSize(
                                    width.value.toInt(),
                                    width.value.toInt()
                                ),
                                paint = paint
                            )
                        }
                    }
                    // The next drag continues from here, so segments and stamp runs join end to
                    // end.
                    prevPosition = currentPosition
                }
                DrawState.End -> {
                    // Positions are cleared so the next stroke does not start from this one's last
                    // point.
                    currentPosition = Offset.Zero
                    prevPosition = currentPosition

                    // getOrNull means an out-of-range active index silently drops the stroke.
                    val tempLayers = layers.value.toMutableList()
                    tempLayers.getOrNull(activeLayerIndex.value)?.also {
                        // Hidden, locked and background layers take no stroke; the preview still
                        // disappears because the state returns to Idle below.
                        if (it.isVisible && !it.isLocked && !it.isBackground) {
                            if (strokeBitmap == null) {
                                it.layerCanvas?.drawPath(
                                    path = currentPath,
                                    paint = paint
                                )
                            } else {
                                // The stamps already carry the paint's colour, alpha and
                                // blend mode, so the stroke goes in as its preview shows it.
                                it.layerCanvas?.drawImage(
                                    image = strokeBitmap!!,
                                    topLeftOffset = Offset.Zero,
                                    paint = Paint()
                                )
                            }
                            // The layer's current state goes onto the undo stack, and any redo
                            // history is discarded since a new stroke branches from here.
                            if (it.layerState != null)
                                it.prevLayerStates.add(it.layerState!!)
                            it.redoLayerStates.clear()
                            // The new state records the paint used for this stroke and names the
                            // cached file the layer bitmap is saved under.
                            val state = LayerState(
                                paint = paint,
                            )
                            // Saving runs outside the draw pass; if the layer has no bitmap, the
                            // coroutine returns without saving.
                            coroutineScope.launch {
                                saveToStorage(
                                    bitmapImage = it.layerBitmap ?: return@launch,
                                    context = context,
                                    tempFolder = "layers_temp",
                                    key = it.layerId,
                                    fileName = state.cachedBitmapFileName
                                )
                            }
                            it.layerState = state
                            onLayersChanged()
                        }
                    }
                    layers.value = tempLayers
                    drawState = DrawState.Idle
                }


                else -> Unit
            }

            // Layers are painted before the live stroke, so the stroke in progress shows on top of
            // them.
            drawLayers(layers, layersReverseDrawing)

            // Skipped on the End pass, since the stroke has just gone into the layer and the state
            // is already Idle.
            if (drawState != DrawState.Idle) {
                if (strokeBitmap == null) {
                    drawContext.canvas.drawPath(
                        path = currentPath,
                        paint = paint
                    )
                } else {
                    drawImage(image = strokeBitmap!!)
                }
            }

            // Drawn last, so the guides sit over every layer and the live stroke.
            handleDrawGrid(
                showCenterGrid = showCenterGrid,
                gridWidth = gridWidth
            )
        }
    }
}

/**
 * Called on every draw pass; it adds at most one layer per call, so if several are missing, later
 * passes add the rest one at a time.
 */
private fun DrawScope.initLayers(
    context: Context,
    coroutineScope: CoroutineScope,
    layers: MutableState<List<Layer>>,
    layersCount: State<Int>,
) {
    val count = layersCount.value - layers.value.size
    if (count > 0) {
        val list = layers.value.toMutableList()
        // Sized to the current canvas, matching the stamp bitmaps and the area the layers are
        // drawn into.
        val bitmap = ImageBitmap(
            width = size.width.toInt(), height =
            size.height.toInt()
        )
        val state = LayerState()
        // With two layers already present, the new one is named the layer string followed by " 3".
        val layer = Layer(
            layerBitmap = bitmap,
            layerState = state,
            layerCanvas = ComposeCanvas(bitmap),
            name = context.resources.getString(com.galvedex.common.R.string.layer)
                    + " " + (list.size + 1)
        )
        // The blank bitmap is saved in the background under the new state's cached file name.
        coroutineScope.launch {
            saveToStorage(
                bitmapImage = bitmap,
                context = context,
                tempFolder = "layers_temp",
                key = layer.layerId,
                fileName = state.cachedBitmapFileName
            )
        }
        // New layers go to index 0, the front of the list.
        list.add(0, layer)
        layers.value = list
    }
}

/**
 * Paints only visible layers, in list order, or reversed when layersReverseDrawing is set, each
 * with its own alpha; layers without a bitmap are skipped.
 */
private fun DrawScope.drawLayers(
    layers: State<List<Layer>>,
    layersReverseDrawing: Boolean,
) {
    val tempLayers = if (layersReverseDrawing)
        layers.value.filter { it.isVisible }.reversed()
    else
        layers.value.filter { it.isVisible }
    tempLayers.forEach {
        it.layerBitmap?.let { bitmap ->
            this.drawContext.canvas.nativeCanvas.drawLayer(
                bitmap.asAndroidBitmap(),
                it.alpha
            )
        }
    }
}

/**
 * Draws dashed horizontal and vertical lines through the canvas centre. Both dash and gap are
 * width / gridDensity, e.g. 1080 / 40 = 27 pixels, and the vertical line also uses the width.
 */
private fun DrawScope.handleDrawGrid(
    showCenterGrid: State<Boolean>,
    gridWidth: Float,
    gridDensity: Int = 40
) {
    if (showCenterGrid.value) {
        drawLine(
            color = Color.LightGray,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = gridWidth,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(
                    size.width / gridDensity,
                    size.width / gridDensity
                ),
                phase = 0f
            )
        )

        drawLine(
            color = Color.LightGray,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = gridWidth,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(
                    size.width / gridDensity,
                    size.width / gridDensity
                ),
                phase = 0f
            )
        )
    }
}
