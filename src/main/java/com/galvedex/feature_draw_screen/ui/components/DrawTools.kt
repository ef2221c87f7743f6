/*
 * Builds a vertical drawing toolbar in Compose that gives each tool in a shared list a button and
 * its own popup. The caller owns the tool list and the width, alpha and color states. This code
 * reads those states and writes width, alpha and color back directly as the sliders and the
 * palette change them. The color-picker tool opens a palette popup, and every other tool reports
 * its selection and toggles a dropdown of width and alpha sliders.
 */
package com.galvedex.feature_draw_screen.ui.components

import android.widget.ImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import com.galvedex.common.R
import com.galvedex.feature_free_draw.draw_module.ColorPalette.ColorPalette

@Composable
fun DrawTools(
    modifier: Modifier = Modifier,
    tools: MutableState<List<DrawTool>>,
    width: MutableState<Float>,
    alpha: MutableState<Float>,
    color: MutableState<Color>,
    onToolSelected: (DrawTool) -> Unit = {}
) {
    val colorScheme = MaterialTheme.colorScheme
    Column(
        modifier = modifier.background(
            color = colorScheme.surface,
            shape = RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp)
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each iteration remembers its own open flag by its position in the loop, so a flag stays
        // with a slot in the list rather than with a particular tool object.
        tools.value.forEach {
            val isShowing = remember { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The button kind is chosen by comparing the tool's icon resource id with the
                // color-picker drawable, not by any separate type field.
                if (it.icon == R.drawable.ic_color_picker) {
                    ColorPickerToolButton(
                        tool = it,
                        color = color,
                        onClick = { isShowing.value = !isShowing.value }
                    )
                    // Button and popup share isShowing, so a click toggles the popup. Popup
                    // offsets are in pixels (IntOffset), unlike the dp offset used for the brush
                    // dropdown below.
                    ColorPicker(
                        modifier = Modifier.fillMaxSize(0.5f),
                        isVisible = isShowing,
                        popupOffset = IntOffset(160, -326),
                        color = color
                    )
                } else {
                    // The checked value from the toggle is ignored: tapping always reports this
                    // tool to onToolSelected and then flips its dropdown, so selecting a brush
                    // also opens or closes its settings.
                    BrushToolButton(
                        tool = it,
                        onToggle = { _ ->
                            onToolSelected(it)
                            isShowing.value = !isShowing.value
                        }
                    )
                    // Every brush tool gets its own dropdown, but all of them write into the same
                    // width and alpha states.
                    DrawParamsDialog(
                        modifier = Modifier.fillMaxWidth(0.5f),
                        offset = DpOffset((66).dp, (-76).dp),
                        isShowing = isShowing,
                        width = width,
                        alpha = alpha
                    )
                }
            }
        }
    }
}


/**
 * Shows the tool icon through a platform ImageView tinted with the current color.
 */
@Composable
private fun ColorPickerToolButton(
    modifier: Modifier = Modifier,
    tool: DrawTool,
    color: MutableState<Color>,
    onClick: () -> Unit = {},
) {
    IconButton(
        modifier = modifier,
        onClick = onClick
    ) {
        // The factory runs once per view. The update block reads color.value, so it runs again
        // whenever the color state changes and retints the icon.
        AndroidView(
            factory = { context ->
                // Create an ImageView and set the image
                ImageView(context).apply {
                    setImageResource(tool.icon) // Set the drawable
                }
            },
            update = { imageView ->
                // Update the ImageView tint
                imageView.setColorFilter(
                    color.value.toArgb() // Change color dynamically
                )
            }
        )
    }
}

/**
 * Draws a toggle button whose icon fades between black when active and gray when inactive, with a
 * lock badge for tools that are not unlocked.
 */
@Composable
private fun BrushToolButton(
    modifier: Modifier = Modifier,
    tool: DrawTool,
    onToggle: (Boolean) -> Unit = {}
) {
    val toolColor by animateColorAsState(
        targetValue = if (tool.isActive) Color.Black else Color.Gray,
        label = ""
    )

    // The Box lets the lock icon sit over the toggle's bottom-end corner.
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        IconToggleButton(
            modifier = modifier,
            checked = tool.isActive,
            onCheckedChange = onToggle,
            content = {
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            setImageResource(tool.icon)
                        }
                    },
                    update = { imageView ->
                        imageView.setColorFilter(toolColor.toArgb())
                    }
                )
            }
        )
        // The lock badge only decorates the button; onToggle is still passed to the toggle either
        // way.
        if (!tool.isUnlocked)
            Icon(
                modifier = Modifier.align(Alignment.BottomEnd),
                imageVector = ImageVector.vectorResource(R.drawable.ic_lock),
                contentDescription = ""
            )
    }
}

/**
 * Hosts the color palette in a popup aligned to the parent's start edge and shifted by
 * popupOffset.
 */
@Composable
private fun ColorPicker(
    modifier: Modifier = Modifier,
    isVisible: MutableState<Boolean>,
    popupOffset: IntOffset = IntOffset.Zero,
    color: MutableState<Color>
) {
    // The popup itself stays composed while hidden. AnimatedVisibility decides whether the palette
    // shows, and a dismiss request (such as a tap outside) clears the shared flag.
    Popup(
        alignment = Alignment.CenterStart,
        offset = popupOffset,
        onDismissRequest = { isVisible.value = false }
    ) {
        // The palette grows out of its start edge and shrinks back toward it, fading as it goes.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn() + expandHorizontally(expandFrom = Alignment.Start),
            exit = fadeOut() + shrinkHorizontally(shrinkTowards = Alignment.Start)
        ) {
            ColorPalette(modifier, color)
        }
    }
}

/**
 * Shows a white dropdown with two sliders that write straight into the caller's width and alpha
 * states. Its open state comes from, and is cleared through, isShowing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawParamsDialog(
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset.Zero,
    isShowing: MutableState<Boolean>,
    width: MutableState<Float>,
    alpha: MutableState<Float>
) {
    DropdownMenu(
        expanded = isShowing.value,
        onDismissRequest = { isShowing.value = false },
        modifier = modifier.background(
            Color.White
        ),
        offset = offset
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Width is limited to 5..125, and its track is drawn as a black triangle instead of
            // the default bar.
            Slider(
                value = width.value,
                onValueChange = { width.value = it },
                valueRange = 5f..125f,
                colors = SliderDefaults.colors(thumbColor = Color.White),
                track = {
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    ) {
                        // The apex sits at the middle of the left edge and the right edge spans
                        // the full height. On a 20-pixel-high track the points are (0,10), (w,0)
                        // and (w,20), so the shape widens as the width value grows.
                        val trianglePath = Path().apply {
                            moveTo(0f, size.height / 2)
                            lineTo(size.width, 0f)
                            lineTo(size.width, size.height)
                            close()
                        }

                        drawPath(
                            path = trianglePath,
                            color = Color.Black
                        )
                    }
                }
            )
            // Alpha ranges from 0.15 to 1, so this slider cannot set it to zero.
            Slider(
                value = alpha.value,
                onValueChange = { alpha.value = it },
                valueRange = 0.15f..1f,
                colors = SliderDefaults.colors(thumbColor = Color.White),
                track = {
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    ) {
                        // A white-to-black gradient runs left to right, in step with the slider's
                        // rising alpha.
                        val gradientBrush = Brush.horizontalGradient(
                            colors = listOf(Color.White, Color.Black)
                        )
                        // The rectangle starts 3 pixels down and is 3 pixels shorter than the
                        // canvas, so it fills from y=3 to the bottom edge. For example, on a
                        // 40-pixel canvas it covers y=3 to y=40.
                        this.drawRect(
                            brush = gradientBrush,
                            topLeft = Offset(0f, 3f),
                            size = Size(size.width, size.height - 3)
                        )
                    }
                }
            )
        }
    }
}
