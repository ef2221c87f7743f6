package com.galvedex.feature_projects.components

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galvedex.feature_projects.components.`ComposableSingletons$ProjectMenuKt` as Items

/**
 * Long-press menu of a project card, open while isShown is true. Labels and icons are the keyed
 * lambdas of ComposableSingletons$ProjectMenuKt; each item runs its callback as given, and Cancel
 * or a tap outside closes the menu.
 */
@Composable
fun ProjectMenu(
    modifier: Modifier = Modifier,
    isShown: MutableState<Boolean>,
    onRename: () -> Unit = {},
    onCopy: () -> Unit = {},
    onShare: () -> Unit = {},
    onDelete: () -> Unit = {},
) {
    DropdownMenu(
        expanded = isShown.value,
        onDismissRequest = { isShown.value = false },
        modifier = modifier.background(Color.White)
    ) {
        DropdownMenuItem(text = Items.lambda_1, onClick = onRename, leadingIcon = Items.lambda_2)
        DropdownMenuItem(text = Items.lambda_3, onClick = onCopy, leadingIcon = Items.lambda_4)
        DropdownMenuItem(text = Items.lambda_5, onClick = onShare, leadingIcon = Items.lambda_6)
        DropdownMenuItem(text = Items.lambda_7, onClick = onDelete, leadingIcon = Items.lambda_8)
        DropdownMenuItem(
            text = Items.lambda_9,
            onClick = { isShown.value = false },
            leadingIcon = Items.lambda_10
        )
    }
}
