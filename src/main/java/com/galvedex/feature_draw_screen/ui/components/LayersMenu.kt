/*
 * These composables draw a panel of layer thumbnails with an add button above it. A black bar
 * slides beside the list to mark the active layer, and pointer input on each row goes to
 * handleLayerDragging. LayersMenu reads and writes three MutableState holders that it shares with
 * its caller: the layer list, the active index and the options flag. Each row records its height
 * in layerSizes and passes that map, its own offset state and the shared holders to the drag
 * handler. The active row reports its position into selectedLayerPosition, and animateFloatAsState
 * turns that into the bar's y offset.
 */
package com.galvedex.feature_draw_screen.ui.components

import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvedex.common.R
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.handleLayerDragging
import kotlinx.coroutines.launch

/**
 * The state holders belong to the caller, so any value written here or inside handleLayerDragging
 * is seen by the caller directly; onNewLayer only forwards the add-button tap.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LayersMenu(
    modifier: Modifier = Modifier,
    showLayerOptions: MutableState<Boolean>,
    layers: MutableState<List<Layer>>,
    activeLayerIndex: MutableState<Int>,
    onNewLayer: () -> Unit = {}
) {
    Surface {
        Column(
            modifier = modifier.padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val density = LocalDensity.current.density
            // Holds the active row's position within the list, in pixels; only its y is used. It
            // starts at Offset.Zero, so the bar sits at the top edge until a row reports its
            // position.
            var selectedLayerPosition by remember {
                mutableStateOf(Offset.Zero)
            }

            val coroutineScope = rememberCoroutineScope()
            val listState = rememberLazyListState()

            // Animates toward each new y so the bar slides to a newly selected row instead of
            // jumping.
            val selectedLayerAnim = animateFloatAsState(
                targetValue = selectedLayerPosition.y, label = ""
            )

            // Maps a row's list index to its height in dp plus the 10 dp spacing. For example, a
            // row 210 px tall at density 2.5 stores 84 + 10 = 94.
            val layerSizes = remember { mutableStateMapOf<Int, Int>() }

            IconButton(onClick = onNewLayer) {
                Icon(
                    imageVector = Icons.Default.Add,
                    modifier = Modifier.size(24.dp),
                    contentDescription = "add",
                    tint = Color.Black
                )
            }

            LazyColumn(
                modifier = Modifier.drawBehind {
                    // Moves the canvas down by the animated y before the bar is drawn; a negative
                    // y is treated as 0, so the bar is never drawn above the list's top.
                    drawContext.transform.translate(
                        0f,
                        if (selectedLayerAnim.value > 0f) selectedLayerAnim.value else 0f
                    )
                    // The bar is 4 dp by 84 dp, the same height as a thumbnail, and is converted
                    // to pixels by multiplying by density.
                    drawRoundRect(
                        color = Color.Black,
                        cornerRadius = CornerRadius(10f, 0f),
                        size = Size(4f * density, 84f * density)
                    )
                    // Undoes the translation above so later drawing on this canvas is not shifted
                    // by the bar's offset.
                    drawContext.transform.translate(
                        0f,
                        if (selectedLayerAnim.value > 0f) -selectedLayerAnim.value else -0f
                    )
                },
                reverseLayout = true,
                state = listState,
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Rows are keyed by layerId, so each row keeps its remembered state when the list
                // is reordered. The index is the position in layers.value, and reverseLayout
                // places index 0 at the bottom.
                itemsIndexed(layers.value, key = { _, item -> item.layerId }) { index, layer ->
                    val offset = remember {
                        // Vertical drag offset for this row, applied below as a dp value. It is
                        // handed to handleLayerDragging, which is the only code shown that could
                        // change it.
                        mutableFloatStateOf(0f)
                    }

                    // Holds this row's last reported coordinates, which onClick reads to move the
                    // bar to the tapped row.
                    var itemCords: LayoutCoordinates? = remember { null }

                    // The offset shifts the row during a drag, and animateItemPlacement animates
                    // rows to their new slots when keys move.
                    val offsetModifier = Modifier.offset(
                        x = 0.dp,
                        y = offset.floatValue.dp
                    ).animateItemPlacement()

                    Layer(
                        modifier = offsetModifier
                            .pointerInput(layers.value) {
                                // Keying pointerInput on layers.value restarts the gesture handler
                                // whenever the list changes, so it receives the current index. The
                                // final 10 equals the 10 dp list spacing.
                                handleLayerDragging(
                                    offset,
                                    layers,
                                    activeLayerIndex,
                                    index,
                                    layerSizes,
                                    10
                                )
                            }
                            .onSizeChanged {
                                // Converts the pixel height to dp, truncates it, and adds the 10
                                // dp spacing. This is the per-row step size stored in layerSizes.
                                layerSizes[index] = ((it.height / density).toInt() + 10)
                            }
                            .onGloballyPositioned {
                                itemCords = it
                                // Only the active row updates the bar's target, so the bar follows
                                // that row as it moves or scrolls.
                                if (index == activeLayerIndex.value) {
                                    selectedLayerPosition = it.positionInParent()
                                }
                            },
                        layer = layer,
                        onClick = {
                            if (activeLayerIndex.value == index) {
                                // Tapping the row that is already active opens the options.
                                // Tapping any other row only selects it, as the else branch shows.
                                // Both branches move the bar to the tapped row's last known
                                // position.
                                showLayerOptions.value = true
                                activeLayerIndex.value = index
                                if (itemCords != null) {
                                    selectedLayerPosition = itemCords!!.positionInParent()
                                }
                            } else {
                                activeLayerIndex.value = index
                                if (itemCords != null) {
                                    selectedLayerPosition = itemCords!!.positionInParent()
                                }
                            }
                        }
                    )
                }
            }

            // The effect restarts each time the number of layers changes and scrolls to item 0,
            // which reverseLayout shows at the bottom.
            LaunchedEffect(key1 = layers.value.size) {
                coroutineScope.launch {
                    listState.scrollToItem(0)
                }
            }
        }
    }
}

@Composable
private fun Layer(
    modifier: Modifier = Modifier,
    layer: Layer,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current

    // This bitmap is used in two ways: as the image when layer.layerBitmap is null, and as a
    // backdrop drawn behind every thumbnail.
    val backgroundImageBitmap = BitmapFactory
        .decodeResource(
            context.resources, R.drawable.layer_background
        ).asImageBitmap()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // layer.alpha is the Image's alpha, so it fades the layer bitmap only. The backdrop
            // drawn in drawBehind keeps full opacity and shows through.
            Image(
                bitmap = layer.layerBitmap ?: backgroundImageBitmap,
                contentDescription = "layer",
                modifier = Modifier
                    .size(
                        width = 64.dp,
                        height = 84.dp
                    )
                    .drawBehind {
                        // drawImage with no size argument draws the bitmap at its own pixel size
                        // from the top-left corner, not stretched to the 64 by 84 dp box.
                        drawImage(backgroundImageBitmap)
                    }
                    .clickable { onClick() },
                alpha = layer.alpha
            )

            // The width is capped at the thumbnail's 64 dp, so long names wrap instead of widening
            // the row.
            Text(
                text = layer.name,
                fontSize = 14.sp,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(max = 64.dp)
            )
        }

        // This mark follows layer.isVisible: an open eye when shown, a crossed eye when hidden.
        AnimatedContent(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(3.dp),
            targetState = layer.isVisible, label = "", content = {
                if(it){
                    Icon(
                        painter = painterResource(R.drawable.ic_eye),
                        contentDescription = "eye",
                        modifier = Modifier.size(8.dp),
                        tint = Color.Black
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_crossed_eye),
                        contentDescription = "eye",
                        modifier = Modifier.size(8.dp),
                        tint = Color.Black
                    )
                }
            }
        )

        // The lock mark appears only while layer.isLocked is true. It sits at the row's vertical
        // centre on the right edge, pushed down by 18 dp of top padding.
        AnimatedVisibility(
            visible = layer.isLocked,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(top = 18.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = "locked",
                modifier = Modifier.size(8.dp),
                tint = Color.Black
            )
        }
    }
}
