/*
 * Chooses and animates the top toolbar from a ToolbarMode held in a State, recomposing whenever
 * mode.value changes. Each mode subtype is routed to its own toolbar composable, which gets the
 * caller's modifier and that mode's callbacks. The nullable isPurchased flag counts as purchased
 * only when it is exactly true, so null behaves like false. A mode matching none of the listed
 * subtypes draws nothing.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.galvedex.common.ToolbarMode

/**
 * Without arguments, both states are remembered locally, so the toolbar starts as a
 * DrawingScreenToolbar mode built with its default arguments.
 */
@Composable
fun ToolbarComponent(
    modifier: Modifier = Modifier,
    isPurchased: State<Boolean?> = remember { mutableStateOf(false) },
    mode: State<ToolbarMode> = remember { mutableStateOf(ToolbarMode.DrawingScreenToolbar()) }
) {
    // The white background goes on the animated container, while the caller's modifier goes to
    // each inner toolbar; the lambda's mode is the target value of that transition, so an outgoing
    // toolbar keeps its own mode while animating out.
    AnimatedContent(
        modifier = Modifier.background(color = Color.White),
        label = "",
        targetState = mode.value
    ) { mode ->
        when (mode) {
            is ToolbarMode.MainWithPremium -> {
                MainWithPremiumTopAppBar(
                    modifier = modifier,
                    mode = mode,
                    isPurchased = isPurchased.value == true
                )
            }

            is ToolbarMode.DefaultWithTitle -> {
                DefaultToolbarWithTitle(
                    modifier = modifier,
                    title = mode.title,
                    onBack = mode.onBack
                )
            }

            is ToolbarMode.DrawingScreenToolbar -> {
                // When the mode carries no undo or redo state, a remembered false state stands in,
                // so those buttons show as inactive.
                val undoIsActive = mode.undoIsActive ?: remember { mutableStateOf(false) }
                val redoIsActive = mode.redoIsActive ?: remember { mutableStateOf(false) }
                DrawingScreenToolbar(
                    modifier = modifier,
                    undoIsActive = undoIsActive,
                    redoIsActive = redoIsActive,
                    onBack = mode.onBack,
                    onUndo = mode.onUndo,
                    onRedo = mode.onRedo,
                    onSave = mode.onSave
                )
            }

            is ToolbarMode.ResultScreenToolbar -> {
                ResultScreenToolbar(
                    modifier = modifier,
                    onCancel = mode.onCancel
                )
            }

            is ToolbarMode.TemplateTool -> {
                TemplateToolbar(
                    modifier = modifier,
                    isPurchased = isPurchased.value == true,
                    mode = mode
                )
            }

            is ToolbarMode.AiFragment -> {
                AiFragmentToolBar(
                    modifier = modifier,
                    mode = mode
                )
            }

            else -> {}
        }
    }
}

/**
 * Renders only an empty full-size Surface.
 */
@Preview
@Composable
private fun Preview() {
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {

    }
}
