/*
 * Shows a confirmation dialog before leaving a project with unsaved changes, with a preview where
 * the dialog starts open and only a dismiss request closes it.
 */
package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview

/**
 * The caller owns the visibility state and must set it to false in its callbacks, because the
 * dialog never changes it; the default state is false and nothing can change it, so the dialog
 * stays hidden.
 */
@Composable
fun ExitProjectDialog(
    modifier: Modifier = Modifier,
    isShowing: State<Boolean> = remember { mutableStateOf(false) },
    onDismiss: () -> Unit = {},
    onYes: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    AnimatedVisibility(isShowing.value) {
        // A back press or a tap outside the dialog calls onDismiss, which is separate from the
        // "No" button's onCancel.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onYes) { Text("Yes") } },
            dismissButton = { TextButton(onClick = onCancel) { Text("No") } },
            text = { Text("Unsaved changes, are you sure you want to exit?") },
            containerColor = Color.White,
            shape = RectangleShape,
            modifier = modifier
        )
    }
}


@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun Preview() {
    Surface(
        Modifier.fillMaxSize()
    ) {
        var isShowing by remember { mutableStateOf(true) }
        // rememberUpdatedState turns the local variable into a State, so setting it to false in
        // onDismiss hides the dialog; "Yes" and "No" do nothing here.
        ExitProjectDialog(
            isShowing = rememberUpdatedState(isShowing),
            onDismiss = { isShowing = false }
        )
    }
}
