/*
 * Builds the pop-up menu of actions for one drawing layer. LayerOptionsDialog shows a Popup
 * anchored at the bottom center and fades its content in and out according to a shared
 * MutableState flag, which a dismiss request sets to false. Every other parameter goes unchanged
 * to LayerOptionsContent. DialogOption draws one clickable icon-and-label row, and the small
 * option composables choose its icon, text and the value sent to the callback from the current
 * layer state.
 */
package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.galvedex.common.R

/**
 * The caller owns showLayerOptions and normally passes it in; the default remembered state starts
 * as true, so a dialog created without it, as in the preview, opens visible.
 */
@Composable
fun LayerOptionsDialog(
    modifier: Modifier = Modifier,
    isBackgroundLayer: Boolean = false,
    isDeletable: Boolean = true,
    isCanCopy: Boolean = true,
    showLayerOptions: MutableState<Boolean> = remember { mutableStateOf(true) },
    layerName: String = "",
    onChangeNameClicked: () -> Unit = {},
    alpha: Float = 1f,
    onAlphaChanged: (Float) -> Unit = {},
    isHidden: Boolean = false,
    onVisibilityChanged: (Boolean) -> Unit = {},
    isLocked: Boolean = false,
    onLockChanged: (Boolean) -> Unit = {},
    onCopyClicked: () -> Unit = {},
    onMergeClicked: () -> Unit = {},
    onMergeAllClicked: () -> Unit = {},
    onDeleteClicked: () -> Unit = {},
) {
    // IntOffset is in pixels, so the popup moves 300 px left and 150 px up from the bottom center,
    // whatever the screen density. Dismissing only clears the flag; the Popup itself stays for as
    // long as the caller keeps composing this function.
    Popup(alignment = Alignment.BottomCenter, offset = IntOffset(-300, -150), onDismissRequest = {
        showLayerOptions.value = false
    }) {
        // Tying visibility to the flag lets the content fade out after a dismiss rather than
        // disappear at once.
        AnimatedVisibility(
            visible = showLayerOptions.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            LayerOptionsContent(
                modifier = modifier,
                alpha = alpha,
                layerName = layerName,
                onChangeNameClicked = onChangeNameClicked,
                onAlphaChanged = onAlphaChanged,
                isHidden = isHidden,
                isBackgroundLayer = isBackgroundLayer,
                isCanCopy = isCanCopy,
                isDeletable = isDeletable,
                onVisibilityChanged = onVisibilityChanged,
                isLocked = isLocked,
                onLockChanged = onLockChanged,
                onCopyClicked = onCopyClicked,
                onMergeClicked = onMergeClicked,
                onMergeAllClicked = onMergeAllClicked,
                onDeleteClicked = onDeleteClicked,
            )
        }
    }
}

/**
 * The click handler is on the whole full-width row, so tapping the label or the empty space to its
 * right triggers onClick as well as tapping the icon.
 */
@Composable
private fun DialogOption(
    modifier: Modifier = Modifier,
    titlePadding: Dp = 16.dp,
    icon: Painter,
    label: String,
    onClick: () -> Unit = {},
    iconSize: Dp = 24.dp,
) {
    Row(
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every row reports the same content description, whatever its label.
        Icon(
            painter = icon,
            contentDescription = "dialog option",
            modifier = Modifier.size(iconSize),
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = titlePadding),
            fontWeight = FontWeight.Normal
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview narrows the menu to 65 percent of the screen width.
    Surface(modifier = Modifier.fillMaxSize()) {
        LayerOptionsDialog(
            modifier = Modifier.fillMaxWidth(0.65f)
        )
    }
}

@Composable
private fun AnimatedVisibilityScope.DeleteOption(onDeleteClicked: () -> Unit) {
    // The delete row passes the callback through with no argument and uses a smaller 16 dp icon.
    DialogOption(
        icon = painterResource(R.drawable.ic_delete),
        label = stringResource(R.string.delete),
        onClick = onDeleteClicked,
        iconSize = 16.dp
    )
}

@Composable
private fun AnimatedContentScope.LockOption(
    locked: Boolean,
    onLockChanged: (Boolean) -> Unit
) {
    // The label names the action, not the state: a locked layer offers "unlock" and sends false,
    // an unlocked one offers "lock" and sends true.
    if (locked) {
        DialogOption(
            icon = painterResource(R.drawable.ic_unlock),
            label = stringResource(R.string.unlock),
            onClick = { onLockChanged(false) },
            iconSize = 11.dp
        )
    } else {
        DialogOption(
            icon = painterResource(R.drawable.ic_lock),
            label = stringResource(R.string.lock),
            onClick = { onLockChanged(true) },
            iconSize = 11.dp
        )
    }
}

@Composable
private fun AnimatedContentScope.VisibilityOption(
    visible: Boolean,
    onVisibilityChanged: (Boolean) -> Unit
) {
    // The same inversion holds here: when visible is true the row offers "hide" and sends false;
    // otherwise it offers "show" and sends true.
    if (visible) {
        DialogOption(
            icon = painterResource(R.drawable.ic_eye),
            label = stringResource(R.string.hide),
            onClick = { onVisibilityChanged(false) }
        )
    } else {
        DialogOption(
            icon = painterResource(R.drawable.ic_crossed_eye),
            label = stringResource(R.string.show),
            onClick = { onVisibilityChanged(true) }
        )
    }
}
