/*
 * Shows a modal prompt for a project name while the caller's isShowing state is true, editing the
 * caller's projectName state on each keystroke. Yes hands the current text to onYes; Cancel and
 * outside dismissal go to separate callbacks. Because isShowing is read-only here, the dialog
 * never closes itself, so callers must clear it in their callbacks.
 */
package com.galvedex.common.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import com.galvedex.common.ui.theme.cslBlue
import com.galvedex.common.ui.theme.cslRed

/**
 * With the default states, the dialog can never appear, since nothing here can set isShowing to
 * true.
 */
@Composable
fun NameProjectDialog(
    modifier: Modifier = Modifier,
    isShowing: State<Boolean> = remember {mutableStateOf(false)},
    projectName: MutableState<String> = remember { mutableStateOf("") },
    onDismiss: () -> Unit = {},
    onYes: (String) -> Unit = {},
    onCancel: () -> Unit = {},
){
    AnimatedVisibility(isShowing.value) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        // A blank name is not accepted
                        if (projectName.value.isNotBlank()) onYes(projectName.value)
                    }
                ) {
                    // The name reaches onYes untrimmed, so " demo " arrives with its spaces.
                    Text("Yes", color = cslBlue, fontWeight = FontWeight.SemiBold)
                }
            },
            modifier = modifier,
            dismissButton = {
                TextButton(
                    onClick = onCancel
                ) {
                    // Cancelling keeps the typed text in projectName, so reopening shows it unless
                    // the caller resets it.
                    Text("Cancel", color = cslRed)
                }
            },
            text = {
                OutlinedTextField(
                    value = projectName.value,
                    onValueChange = { projectName.value = it }
                )
            },
            shape = RectangleShape,
            containerColor = Color.White
        )
    }
}
