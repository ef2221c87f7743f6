/*
 * Holds the ten composables that ProjectMenu passes to its DropdownMenuItems, one label and one
 * icon per action. Each object property wraps a top-level content lambda from this file with
 * composableLambdaInstance, so the menu receives the same instance on every recomposition. Labels
 * read string resources and icons read drawables, both from the common module's R.
 */
package com.galvedex.feature_projects.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

// Menu item labels and icons, each wrapped once as a keyed composable lambda.
object ProjectMenuItems {
    /**
     * The integer is each lambda's group key in composition; false marks the lambda untracked.
     */
    internal val renameLabel: @Composable () -> Unit =
        composableLambdaInstance(8612483, false, renameLabelContent) as @Composable () -> Unit

    /**
     * Leading icon for the rename row; its content fixes the size at 24dp and gives a plain-text
     * description.
     */
    internal val renameIcon: @Composable () -> Unit =
        composableLambdaInstance(297458592, false, renameIconContent) as @Composable () -> Unit

    /**
     * Text of the item that ProjectMenu wires to onCopy; it reads the duplicate string rather than
     * a copy string.
     */
    internal val copyLabel: @Composable () -> Unit =
        composableLambdaInstance(273457260, false, copyLabelContent) as @Composable () -> Unit

    /**
     * Icon beside copyLabel, drawn from the copy drawable at the same fixed 24dp as the other
     * icons.
     */
    internal val copyIcon: @Composable () -> Unit =
        composableLambdaInstance(-1318306231, false, copyIconContent) as @Composable () -> Unit

    /**
     * Text of the item that runs onShare; like every label here, it forces Normal weight.
     */
    internal val shareLabel: @Composable () -> Unit =
        composableLambdaInstance(-153812469, false, shareLabelContent) as @Composable () -> Unit

    /**
     * Icon beside shareLabel, built from the share drawable.
     */
    internal val shareIcon: @Composable () -> Unit =
        composableLambdaInstance(-1745575960, false, shareIconContent) as @Composable () -> Unit

    /**
     * Text of the item that calls onDelete directly; the menu shows no confirmation before that
     * call.
     */
    internal val deleteLabel: @Composable () -> Unit =
        composableLambdaInstance(-581082198, false, deleteLabelContent) as @Composable () -> Unit

    /**
     * Icon beside deleteLabel; its key, like every key in this object, differs from all the
     * others.
     */
    internal val deleteIcon: @Composable () -> Unit =
        composableLambdaInstance(2122121607, false, deleteIconContent) as @Composable () -> Unit

    /**
     * Text of the one item that ProjectMenu handles itself, by clearing isShown.
     */
    internal val cancelLabel: @Composable () -> Unit =
        composableLambdaInstance(-1008351927, false, cancelLabelContent) as @Composable () -> Unit

    /**
     * Icon beside cancelLabel, in the last row of the menu.
     */
    internal val cancelIcon: @Composable () -> Unit =
        composableLambdaInstance(1694851878, false, cancelIconContent) as @Composable () -> Unit
}

/**
 * Label for the rename item; Normal weight is set explicitly, not inherited.
 */
internal val renameLabelContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.rename),
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Rename icon pinned to 24dp; its contentDescription is a literal, not a string resource.
 */
internal val renameIconContent: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_edit),
        contentDescription = "rename"
    )
}

/**
 * Label for the duplicate item; Normal weight is set explicitly, not inherited.
 */
internal val copyLabelContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.duplicate),
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Copy icon pinned to 24dp; its contentDescription is a literal, not a string resource.
 */
internal val copyIconContent: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_copy),
        contentDescription = "copy"
    )
}

/**
 * Label for the share item; Normal weight is set explicitly, not inherited.
 */
internal val shareLabelContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.share),
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Share icon pinned to 24dp; its contentDescription is a literal, not a string resource.
 */
internal val shareIconContent: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = "share"
    )
}

/**
 * Label for the delete item; Normal weight is set explicitly, not inherited.
 */
internal val deleteLabelContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delete),
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Delete icon pinned to 24dp; its contentDescription is a literal, not a string resource.
 */
internal val deleteIconContent: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_delete),
        contentDescription = "delete"
    )
}

/**
 * Label for the cancel item; Normal weight is set explicitly, not inherited.
 */
internal val cancelLabelContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.cancel),
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Cancel icon pinned to 24dp; its contentDescription is a literal, not a string resource.
 */
internal val cancelIconContent: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_cancel),
        contentDescription = "cancel"
    )
}
