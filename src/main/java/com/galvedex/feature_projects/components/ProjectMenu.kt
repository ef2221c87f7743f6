/*
 * Shows the project-card menu as five items whose content comes from ProjectMenuItems; the caller
 * owns isShown and the four action callbacks. The menu does not close by itself after rename,
 * copy, share or delete, so each callback must clear isShown if the menu should close.
 */
package com.galvedex.feature_projects.components

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Long-press menu of a project card, open while isShown is true. Labels and icons are the keyed
 * lambdas of ProjectMenuItems; each item runs its callback as given, and Cancel or a tap outside
 * closes the menu.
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
    // Reading isShown.value here opens or closes the menu whenever any holder of the state changes
    // it.
    DropdownMenu(
        expanded = isShown.value,
        onDismissRequest = { isShown.value = false },
        modifier = modifier.background(Color.White)
    ) {
        // Callbacks default to no-ops, so an item left unwired still shows and does nothing.
        DropdownMenuItem(
            text = ProjectMenuItems.renameLabel,
            onClick = onRename,
            leadingIcon = ProjectMenuItems.renameIcon
        )
        DropdownMenuItem(
            text = ProjectMenuItems.copyLabel,
            onClick = onCopy,
            leadingIcon = ProjectMenuItems.copyIcon
        )
        DropdownMenuItem(
            text = ProjectMenuItems.shareLabel,
            onClick = onShare,
            leadingIcon = ProjectMenuItems.shareIcon
        )
        DropdownMenuItem(
            text = ProjectMenuItems.deleteLabel,
            onClick = onDelete,
            leadingIcon = ProjectMenuItems.deleteIcon
        )
        // The only item handled here; it just clears isShown, as a dismiss does.
        DropdownMenuItem(
            text = ProjectMenuItems.cancelLabel,
            onClick = { isShown.value = false },
            leadingIcon = ProjectMenuItems.cancelIcon
        )
    }
}
