/*
 * Shows a modal dialog with two project-creation choices and a bottom button while a shared
 * MutableState<Boolean> flag is true. CreateProjectDialog both reads and clears that flag: a
 * dismiss request, a tap on the backdrop or a tap on the bottom button sets it false, and the
 * Dialog then leaves composition. Tapping a choice only calls its callback and leaves the flag
 * unchanged. DialogItem draws each choice as a white strip with its label and icon. The same flag
 * is also handed to CreateProjectButton.
 */
package com.galvedex.common.ui.create_project_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galvedex.common.R
import com.galvedex.common.ui.theme.poppinsMediumBlack

/**
 * The default flag is remembered inside this composable, so a caller that passes no state gets a
 * dialog that starts hidden and cannot be opened from outside.
 */
@Composable
fun CreateProjectDialog(
    modifier: Modifier = Modifier,
    isShown: MutableState<Boolean> = remember { mutableStateOf(false) },
    onChooseTemplate: () -> Unit = {},
    onFreeDrawing: () -> Unit = {},
) {

    // The Dialog is composed only while the flag is true. Clearing it from any handler below
    // removes the whole window on the next recomposition.
    if (isShown.value)
        Dialog(onDismissRequest = {
            isShown.value = false
        }) {
            // This Box fills the dialog window and acts as a backdrop. A tap that no inner
            // clickable consumes closes the dialog. Its TopStart alignment is overridden for the
            // Column, which aligns itself to BottomCenter.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .clickable {
                        isShown.value = false
                    }, contentAlignment = Alignment.TopStart
            ) {
                // Stacks the two choices and the button at the bottom of the window, 15dp apart.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Tapping this row invokes onChooseTemplate without clearing the flag, so the
                    // dialog stays open unless the caller hides it.
                    DialogItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onChooseTemplate()
                            },
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.dialog_templates),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                        },
                        label = {
                            Text(
                                text = stringResource(id = R.string.template_selection),
                                style = poppinsMediumBlack.copy(fontSize = 15.sp)
                            )
                        }
                    )
                    DialogItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onFreeDrawing()
                            },
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.dialog_free_draw),
                                contentDescription = null
                            )
                        },
                        label = {
                            Text(
                                text = stringResource(id = R.string.free_drawing),
                                style = poppinsMediumBlack.copy(fontSize = 15.sp)
                            )
                        }
                    )
                    // clickable comes before padding(85.dp), so the tap area includes the 85dp
                    // margin on every side. A tap there closes the dialog, and the flag is also
                    // passed to the button.
                    CreateProjectButton(modifier = Modifier
                        .clickable {
                            isShown.value = false
                        }
                        .padding(85.dp), createDialogIsShown = isShown)
                }
            }
        }
}

/**
 * Places the label first and the icon second in a Row. SpaceBetween pushes them to opposite ends,
 * so with a full-width modifier the icon sits at the end edge. The defaults reproduce the
 * template-selection row.
 */
@Composable
private fun DialogItem(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.dialog_templates),
            contentDescription = null,
            tint = Color.Unspecified
        )
    },
    label: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.template_selection),
            style = poppinsMediumBlack.copy(fontSize = 15.sp)
        )
    }
) {
    // The background comes before the padding, so the white rounded shape covers the padded area.
    // The two paddings stack to 16dp on the start side and 6dp elsewhere.
    Row(
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(horizontal = 6.dp, vertical = 6.dp)
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        label()
        icon()
    }
}

/**
 * Passes a flag already set to true so that the preview renders the open dialog instead of
 * nothing.
 */
@Preview(showBackground = false)
@Composable
private fun Preview() {
    CreateProjectDialog(isShown = remember { mutableStateOf(true) })

}
