/*
 * Shows a bitmap in an erasing editor where the user removes pixels by drawing, then returns the
 * edited bitmap through done. The picture is copied once into a remembered AiLayer held in a
 * MutableState. AiDrawCanvas, the undo, redo and reset commands, and the Done button all read or
 * replace that one state. Undo, redo and reset are built as Command objects and run by a single
 * remembered Invoker with a shared LayerManager. The eraser width lives in one float state that
 * both the slider menu and the canvas use, so a slider move changes the stroke width at once.
 */
package com.galvedex.feature_draw_screen.ai

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvedex.common.R
import com.galvedex.common.ui.ai.ai_tutorial.AiTutorialScreen
import com.galvedex.common.ui.theme.AppColors
import com.galvedex.feature_draw_screen.draw_module.domain.AiLayer
import com.galvedex.feature_draw_screen.draw_module.domain.Command
import com.galvedex.feature_draw_screen.draw_module.domain.LayerManager

/**
 * Lays out a top toolbar (help, undo, redo, reset, close), then the canvas with a tool column over
 * its left edge, then Back and Done buttons. The caller's modifier goes on the top row and on the
 * help and close icons, not on the outer column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiDeleteBackgroundScreen(
    modifier: Modifier,
    onExit : () -> Unit,
    done: (Bitmap) -> Unit,
    onClearBgButton: () -> Unit,
    bitmap: Bitmap,
) {
    // Controls the tutorial AlertDialog composed at the end of this function; the help button sets
    // it and both dismiss paths clear it.
    val showAiTutorialDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The invoker and the layer manager are remembered, so every undo, redo and reset command in
    // this screen's lifetime runs through the same pair.
    val invoker = remember { Command.Invoker() }
    val layerManager = remember { LayerManager() }
    // Both flags start false, so undo, redo and reset stay disabled until the canvas first reports
    // a layer change.
    val undoEnable = remember { mutableStateOf(false) }
    val redoEnable = remember { mutableStateOf(false) }
    val eraserTapEnable = remember { mutableStateOf(false) }
    val showEraserOptions = remember { mutableStateOf(false) }
    // The value starts at 5, the bottom of the slider's 5..125 range, and the same state object
    // reaches the canvas as eraseWidth and the slider menu as width.
    val eraserSize = remember { mutableFloatStateOf(5f) }

    val aiLayer = remember {
        // The copy is a mutable ARGB_8888 bitmap, so erasing never touches the caller's bitmap.
        // It keeps an alpha channel even when the server's picture has none, so erased pixels
        // stay transparent in the states that undo and redo read back, and in what done hands on.
        // The remember has no key, so a new bitmap argument does not rebuild the layer.
        mutableStateOf(AiLayer().getLayer(bitmap = bitmap.copy(Bitmap.Config.ARGB_8888,true).apply { setHasAlpha(true) }.asImageBitmap())
        )
    }

        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // top panel
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(Color.White)
                    .padding(vertical = 17.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ){
                IconButton (
                    onClick = { showAiTutorialDialog.value = true },
                    modifier = modifier.size(24.dp)
                ){
                    Icon(
                        painter = painterResource(R.drawable.ic_ask),
                        contentDescription = null,
                        tint = Color.Black,
                        modifier = Modifier.size(24.dp).clip(RoundedCornerShape(12.dp))
                    )
                }

                // The click handler checks undoEnable again even though enabled already blocks
                // clicks, so a click that was queued before the state changed does nothing.
                IconButton(
                    onClick = { if (undoEnable.value) onUndo(invoker, context, aiLayer, layerManager) },
                    enabled =  undoEnable.value,
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_undo),
                        contentDescription = null,
                        tint = if( undoEnable.value) Color.Black else Color.Gray
                    )
                }
                // Redo button
                IconButton(
                    onClick = { if (redoEnable.value) onRedo(invoker, context, aiLayer, layerManager ) },
                    enabled = redoEnable.value,
                    modifier = Modifier.size(48.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_redo),
                        contentDescription = null,
                        tint = if( redoEnable.value) Color.Black else Color.Gray
                    )
                }
                // Reset takes undoEnable as its enabled flag, so it is only offered when more than
                // one layer state is stored.
                IconButton (
                    onClick = { onReset(invoker, context, aiLayer, layerManager) },
                    enabled = undoEnable.value,
                    modifier = Modifier.size(48.dp)
                ){
                    Icon(
                        painter = painterResource(R.drawable.ic_reset),
                        contentDescription = null,
                        tint = if( undoEnable.value) Color.Black else Color.Gray
                    )
                }
                // Closing from the toolbar calls the same onExit as the Back button and hands back
                // no bitmap.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = modifier.size(24.dp).clickable { onExit() }
                )
            }
            // drawing canvas
            Box(modifier = Modifier.fillMaxWidth())
            {
                // Dynamic width and height for canvas in case of image is very short or very long
                val aspectRatio = bitmap.height.toFloat() /bitmap.width.toFloat()
                // The branches run in order, so a ratio on a shared bound takes the earlier, wider
                // fraction. A 1080x1920 picture gives 1920/1080 ≈ 1.78, which skips the first four
                // branches and gets 0.72. Exactly 1.5 matches the 1.4..1.5 branch and gets 0.95. A
                // ratio above 3.0 falls to 0.40. Taller pictures get a narrower box, which keeps
                // the canvas height from growing with the image.
                val fraction = when {
                    aspectRatio < 1.4f -> 1.00f
                    aspectRatio >= 1.4f && aspectRatio <= 1.5f -> 0.95f
                    aspectRatio >= 1.5f && aspectRatio <= 1.6f -> 0.88f
                    aspectRatio >= 1.6f && aspectRatio <= 1.7f -> 0.80f
                    aspectRatio >= 1.7f && aspectRatio <= 2.0f -> 0.72f
                    aspectRatio >= 2.0f && aspectRatio <= 2.2f -> 0.65f
                    aspectRatio >= 2.2f && aspectRatio <= 2.6f -> 0.60f
                    aspectRatio >= 2.6f && aspectRatio <= 3.0f -> 0.50f
                    else -> 0.40f
                }

                // The width is a fraction of the parent, and aspectRatio sets the height from the
                // width. Width over height keeps the bitmap's shape: at 0.72 on a 400 dp wide
                // parent, a 1080x1920 picture gets a box about 288 x 512 dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction)
                        .aspectRatio(bitmap.width.toFloat() / bitmap.height.toFloat())
                        .align(Alignment.Center)
                ){
                    // Undo needs more than one stored state, while redo needs at least one. These
                    // flags change only through onLayerChange.
                    AiDrawCanvas(
                        modifier = Modifier.align(Alignment.Center),
                        aiLayer = aiLayer,
                        eraseWidth = eraserSize,
                        onLayerChange = {
                            undoEnable.value = aiLayer.value.prevLayerStates.size > 1
                            redoEnable.value = aiLayer.value.redoLayerStates.size > 0
                        }
                    )
                }


                // This column sits in the same Box as the canvas and is composed after it, so it
                // floats over the canvas's left edge and not beside it.
                Column(
                    modifier = Modifier
                        .background(AppColors.Gray)
                        .padding(10.dp)
                        .align(Alignment.CenterStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Eraser menu
                    Image(
                        painter = painterResource(R.drawable.ic_eraser) ,
                        contentDescription = null,
                        modifier = Modifier
                            .clickable{
                             // Both flags flip together on each tap, and showEraserOptions alone
                             // decides whether the size menu appears.
                             eraserTapEnable.value = !eraserTapEnable.value
                                showEraserOptions.value = !showEraserOptions.value

                        }
                    )
                    AnimatedVisibility(
                        visible = showEraserOptions.value
                        ) {
                        // The menu gets the same showEraserOptions state, so dismissing it by
                        // tapping outside sets the flag to false and AnimatedVisibility hides it.
                        EraserDialog(
                            modifier = Modifier.width(150.dp),
                            offset = DpOffset(55.dp, (-56).dp),
                            isShowing = showEraserOptions,
                            eraserSize
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // This button only calls onClearBgButton. Nothing here changes aiLayer, so any
                    // new picture must come from the caller.
                    Image(
                        painter = painterResource(R.drawable.ic_star_enable),
                        contentDescription = null,
                        modifier = Modifier.clickable { onClearBgButton() }
                    )
                }
            }
            // Save panel
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(Color.White)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ){
                // Back leaves without passing any bitmap, so erasing done here is dropped.
                Button(
                    onClick = onExit,
                    modifier = Modifier.width(90.dp).height(40.dp),
                    shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.Black)
                ) {
                    Text(text = stringResource(id = R.string.back), fontSize = 14.sp)
                }
                Spacer(Modifier.width(16.dp))
                // Done converts the current layer bitmap from aiLayer and passes it to done. If
                // layerBitmap is null, the tap does nothing and the screen stays open.
                Button(
                    onClick = {aiLayer.value.layerBitmap?.let{ done(it.asAndroidBitmap()) } },
                    modifier = Modifier.width(90.dp).height(40.dp),
                    shape = RoundedCornerShape(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black,
                        contentColor = Color.White
                    ),
                    border = BorderStroke(1.dp, Color.Black)
                ) {
                    Text(text = stringResource(id = R.string.done), fontSize = 14.sp)
                }
            }
        }
    // The dialog has a fixed 400x650 dp size. It closes from a dismiss request or from the
    // tutorial's own close callback, and both just clear the flag.
    if(showAiTutorialDialog.value)
    {
        AlertDialog(
            onDismissRequest = {showAiTutorialDialog.value = false},
            modifier = Modifier.size(400.dp,650.dp))
        {
            AiTutorialScreen(onClose = { showAiTutorialDialog.value = false })
        }
    }
}

/**
 * Wraps the shared layer state and manager in an AiUndo command and runs it through the screen's
 * invoker. The result reaches the UI because the command works on the same MutableState the canvas
 * reads.
 */
private fun onUndo(invoker: Command.Invoker, context: Context, layer: MutableState<AiLayer>, layerManager: LayerManager
) {
    invoker.execute(
        Command.AiUndo( context = context, layers = layer, manager = layerManager)
    )
}

/**
 * Builds an AiRedo command over the same layer state and manager as undo and runs it through the
 * shared invoker.
 */
private fun onRedo(invoker: Command.Invoker, context: Context, layer: MutableState<AiLayer>, layerManager: LayerManager
) {
    invoker.execute(
        Command.AiRedo(context = context, layers = layer, manager = layerManager)

    )
}

/**
 * Builds an AiReset command over the shared layer state and manager and runs it through the same
 * invoker as undo and redo.
 */
private fun onReset( invoker: Command.Invoker, context: Context, layer: MutableState<AiLayer>, layerManager: LayerManager
) {
    invoker.execute(
        Command.AiReset(
            context = context,
            layers = layer,
            manager = layerManager
        )
    )
}

/**
 * Shows the eraser size picker as a dropdown holding a slider. The slider writes straight into the
 * caller's width state, and dismissing the menu clears the caller's isShowing state. The thumb
 * shows the current size as a whole number. The custom track draws a wedge that fills from left to
 * right as the size grows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EraserDialog(
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset.Zero,
    isShowing: MutableState<Boolean>,
    width: MutableState<Float>
){
    DropdownMenu(
        expanded = isShowing.value,
        onDismissRequest = { isShowing.value = false },
        modifier = modifier.background(Color.White).fillMaxWidth(0.5f),
        offset = offset
    ) {

        // Any value at or below 5 is stored as 5, so the width never drops under the bottom of the
        // slider range.
        Slider(
            value = width.value,
            onValueChange = {float ->
                if(float>5f) width.value = float else width.value = 5f
            },
            thumb = {
                Box(
                    modifier = Modifier
                        .scale(1f)
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(
                            color = Color.White,
                            shape = CircleShape
                        )
                        .border(width = 1.dp, color = Color.Black, shape = CircleShape)
                        .wrapContentSize(Alignment.Center)
                ){
                    // toInt truncates, so a width of 37.8 shows as 37.
                    Text(
                        text = width.value.toInt().toString(),
                        fontSize = 12.sp
                    )
                }

            },
            track = {
                Canvas(
                    Modifier
                        .fillMaxWidth()
                        .height(10.dp),
                ) {
                    // The gray wedge runs from a point at the left middle to the full height at
                    // the right edge, so the track widens toward larger sizes.
                    val pathPaper =
                        Path().apply {
                            moveTo(
                                0f,
                                size.height / 2,
                            )
                            lineTo(
                                size.width,
                                0f,
                            )
                            lineTo(
                                size.width,
                                size.height,
                            )
                            close()
                        }
                    drawPath(
                        pathPaper,
                        color = AppColors.gray_0d7,
                    )

                    // This maps the 5..125 range onto 0..width; the 120 is 125 minus 5. A value of
                    // 65 gives (65-5)/120 = 0.5, so pos is half the track width. At 5, pos is 0
                    // and the blue cover has no area.
                    val pos = size.width * (width.value - 5) / 120
                    // The blue cover uses the gray wedge's left point but stops at pos, so it
                    // fills the part of the wedge up to the current size.
                    val pathCover =
                        Path().apply {
                            moveTo(
                                0f,
                                size.height / 2,
                            )
                            lineTo(
                                pos,
                                0f,
                            )
                            lineTo(
                                pos,
                                size.height,
                            )
                            close()
                        }
                    drawPath(pathCover, color = AppColors.blue_0d7)
                }
            },
            valueRange = 5f..125f,
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = AppColors.Blue,
                inactiveTrackColor = AppColors.Gray
            )

        )

    }

}
