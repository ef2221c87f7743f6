package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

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
    // The offset is an IntOffset, so it is in pixels, not dp, and shifts the popup left and up
    // from bottom center by an amount that varies with screen density. Dismissing only clears
    // showLayerOptions, and the Popup stays composed after that.
    Popup(alignment = Alignment.BottomCenter, offset = IntOffset(-300, -150), onDismissRequest = {
        showLayerOptions.value = false
    }) {
        // Driving visibility from the same state that dismissal clears lets the content fade out
        // instead of vanishing. When the caller passes no state, the remembered default starts
        // true and the change stays local.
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

@Composable
private fun DialogOption(
    modifier: Modifier = Modifier,
    titlePadding: Dp = 16.dp,
    icon: Painter,
    title: String,
    onClick: () -> Unit = {},
) {
    // The whole row is the tap target, including the space around the text, so one click handler
    // covers the icon and the title.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = "dialog option",
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = titlePadding),
            fontWeight = FontWeight.Normal
        )
    }
}

@Preview
@Composable
private fun Preview() {
    Surface(modifier = Modifier.fillMaxSize()) {
    }
}
