/*
 * Draws the drawing screen's toolbar, with a back button at the top-left of a Box and a row of
 * undo, redo and save buttons overlaid at the top-right. Each button only forwards its click to a
 * lambda the caller supplies. Undo and redo read Boolean State objects that the caller owns, so
 * their tints recompose whenever those flags change. Every parameter has a default, so the toolbar
 * can render with no arguments.
 */
package com.galvedex.fashionillustration.ui.toolbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galvedex.common.R

@Composable
fun DrawingScreenToolbar(
    modifier: Modifier = Modifier,
    undoIsActive: State<Boolean> = remember { mutableStateOf(false) },
    redoIsActive: State<Boolean> = remember { mutableStateOf(false) },
    onBack: () -> Unit = {},
    onUndo: () -> Unit = {},
    onRedo: () -> Unit = {},
    onSave: () -> Unit = {},
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The back button takes the Box's TopStart alignment, and the Row below overrides its own
        // alignment to TopEnd.
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "back"
            )
        }
        Row(
            Modifier.align(Alignment.TopEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The tint animates between black when active and gray when inactive. The buttons
            // still call onUndo and onRedo while gray, because the flags only affect colour and
            // not enabled.
            val undoColor = animateColorAsState(if(undoIsActive.value) Color.Black else Color.Gray, label = "")
            val redoColor = animateColorAsState(if(redoIsActive.value) Color.Black else Color.Gray, label = "")

            IconButton(onClick = onUndo) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_undo),
                    contentDescription = "undo",
                    tint = undoColor.value
                )
            }

            IconButton(onClick = onRedo) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_redo),
                    contentDescription = "redo",
                    tint = redoColor.value
                )
            }

            // Save has no active flag, so its icon keeps the default tint.
            IconButton(onClick = onSave) {
                Icon(
                    imageVector = Icons.Default.Save,
                    contentDescription = "save"
                )
            }
        }
    }
}
