/*
 * Builds a white card of settings for one layer, read top to bottom: the layer's name with a
 * tappable rename hint, an opacity slider with its percentage, a hide switch, a divider, then the
 * lock switch and the duplicate, merge, merge-all and delete buttons. Everything above the divider
 * appears for every layer. Everything below is gated by isBackgroundLayer, and Copy and Delete
 * also by isCanCopy and isDeletable. The slider's opacity is the only value held inside; every
 * other control shows exactly what the caller passed.
 */
package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvedex.common.R

/**
 * The content of LayerOptionsDialog; its enter and exit animation comes entirely from the
 * AnimatedVisibility that hosts it. Every state value comes from the caller. The panel only
 * reports user actions through the callbacks and never changes the layer itself.
 */
@Composable
fun LayerOptionsContent(
    modifier: Modifier,
    layerName: String,
    onChangeNameClicked: () -> Unit,
    alpha : Float,
    onAlphaChanged : (Float) -> Unit,
    isHidden : Boolean,
    onVisibilityChanged : (Boolean) -> Unit,
    isBackgroundLayer : Boolean,
    isLocked : Boolean,
    onLockChanged : (Boolean)->Unit,
    isCanCopy : Boolean,
    onCopyClicked : () -> Unit,
    onMergeClicked : () -> Unit,
    onMergeAllClicked : () -> Unit,
    isDeletable : Boolean,
    onDeleteClicked : () -> Unit,
) {
                // The caller's modifier comes first, so the 36.dp padding is added after it and
                // shrinks the card inside whatever bounds the caller sets.
                Surface(
                    modifier = modifier.padding(36.dp),
                    shape = RoundedCornerShape(5.dp),
                    color = Color.White,
                    tonalElevation = 3f.dp,
                    shadowElevation = 3f.dp
                ) {
                    // Local opacity shown while dragging; reported once the slider is released
                    var opacity by remember { mutableFloatStateOf(alpha) }
                    // Vertical scrolling keeps the lower buttons reachable when the host gives the
                    // card less height than the full list of options needs.
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 12.dp)
                            .verticalScroll(rememberScrollState())
                    ){
                        // The name is shown as given, with no line limit or ellipsis, so a long
                        // name wraps onto more lines and pushes the rest of the card down.
                        Text(
                            text = layerName,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                        )
                        // Only this small grey hint is tappable, not the bold name above it, so
                        // the rename target is the hint's own text bounds. Its 9.sp size makes it
                        // the smallest text on the card.
                        Text(
                            text = stringResource(R.string.press_to_rename),
                            color = Color.Gray,
                            modifier = Modifier.clickable{
                                // Fires on every tap with no debounce, so a quick double tap
                                // reaches the caller twice. The callback carries no argument, so
                                // the caller must already know which layer this panel shows.
                                onChangeNameClicked()
                            },
                            fontSize = 9.sp,
                        )
                        // fillMaxWidth gives SpaceBetween spare room, so the label sits at the
                        // left edge and the percentage at the right. The 21.dp top padding is the
                        // gap below the rename hint.
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 21.dp)
                        ){
                            // This label has no explicit size, so it takes the ambient text style
                            // rather than the 11.sp used by the labels further down.
                            Text(
                                text = stringResource(R.string.opacity),
                                fontWeight = FontWeight.Bold,
                            )
                            // Truncates rather than rounds. For example, 0.456 shows as 45%, and
                            // the slider's default 0..1 range maps to 0% through 100%.
                            Text(
                                text = "${(opacity*100).toInt()}%"
                            )
                        }
                        // The remember has no key, so opacity is seeded from alpha only when this
                        // panel first enters composition. A later alpha from the caller does not
                        // move the thumb until the panel is recreated. onAlphaChanged fires once
                        // per release rather than on every drag step, so the caller sees a single
                        // change per gesture.
                        Slider(
                            value = opacity,
                            onValueChange = {
                                opacity = it
                            },
                            modifier = Modifier,
                            colors = SliderDefaults.colors(
                                thumbColor = Color.Black,
                                activeTrackColor = Color.Black,
                            ),
                            onValueChangeFinished = {
                                onAlphaChanged(opacity)
                            }
                        )
                        // Keyed on isHidden, so flipping the value from outside cross-fades the
                        // row instead of snapping it. `it` is the state of each animated copy, so
                        // the outgoing row keeps showing the old switch position while it fades.
                        AnimatedContent(
                            modifier = Modifier.padding(start = 2.dp),
                            targetState = isHidden,
                            label = ""
                        ) {
                            // Without fillMaxWidth the row only wraps its children, so
                            // SpaceBetween has no spare width and the switch sits right after the
                            // label instead of at the card's right edge.
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ){
                                // Bold at 11.sp, the same size as the lock label and the action
                                // labels below. Tapping this label does not toggle anything; only
                                // the switch reacts.
                                Text(
                                    text = stringResource(R.string.hide),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 11.sp,
                                )
                                // Checked means hidden, so onVisibilityChanged receives true when
                                // the user asks to hide the layer. The switch is controlled: it
                                // stays where it is until the caller passes back a new isHidden.
                                Switch(
                                    checked = it,
                                    onCheckedChange = { checked->
                                        onVisibilityChanged(checked)
                                    },
                                    modifier = Modifier.scale(0.7f)
                                )
                            }

                        }
                        // Separates the settings shown for every layer from the section that the
                        // background layer hides, with 12.dp of space above and below.
                        Divider(
                            modifier = Modifier.padding(vertical = 12.dp)
                        )
                        // The background layer cannot be locked. This row and every action button
                        // below are hidden while isBackgroundLayer is true.
                        AnimatedVisibility(
                            visible = !isBackgroundLayer
                        ){
                            // Unlike the hide row, this one fills the width, so SpaceBetween
                            // pushes the icon-and-label group to the left and the switch to the
                            // right edge.
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .padding(horizontal = 3.dp)
                                    .fillMaxWidth()
                            ){
                                // The inner Row makes the icon and label a single child of the
                                // outer row, so they stay together instead of being spread apart.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ){
                                    // The icon follows isLocked directly, so it only changes after
                                    // the caller updates the value in response to onLockChanged.
                                    if(isLocked){
                                        // scale(0.6f) changes only how the icon is drawn, not its
                                        // layout size. A 24.dp icon is drawn about 14.4.dp wide
                                        // and centred, which leaves roughly 4.8.dp of empty space
                                        // on each side.
                                        Icon(
                                            imageVector = Icons.Default.Lock,
                                            contentDescription = null,
                                            tint = Color.Gray,
                                            modifier = Modifier.scale(0.6f)
                                        )
                                    }else{
                                        // Same tint and scale as the locked icon, so only the
                                        // shape changes. contentDescription is null because the
                                        // text beside it names the control.
                                        Icon(
                                            imageVector = Icons.Default.LockOpen,
                                            contentDescription = null,
                                            tint = Color.Gray,
                                            modifier = Modifier.scale(0.6f)
                                        )
                                    }
                                    // 11.sp like the hide label, but not bold. As with Hide,
                                    // tapping the label does nothing; only the switch reacts.
                                    Text(
                                        text = stringResource(R.string.lock),
                                        fontSize = 11.sp
                                    )
                                }
                                // Reports the requested new lock state. The visible position still
                                // follows isLocked from the caller.
                                Switch(
                                    checked = isLocked,
                                    onCheckedChange = {
                                        onLockChanged(it)
                                    },
                                    modifier = Modifier.scale(0.7f)
                                )
                            }
                        }
                        // Copy needs both a non-background layer and isCanCopy. If either is
                        // false, the button animates out instead of showing disabled.
                        AnimatedVisibility(
                            visible = !isBackgroundLayer && isCanCopy,
                            modifier = Modifier.padding(start = 5.dp)
                        ){
                            // Inside a Column, AnimatedVisibility by default fades and expands
                            // vertically, so this button's height grows and shrinks and the
                            // buttons below slide rather than jump. If only isCanCopy changes
                            // while the panel is shown, this is the only button that animates.
                            OutlinedButton(
                                onClick = {
                                    onCopyClicked()
                                },
                                modifier = Modifier.fillMaxWidth()
                                    .padding(top = 5.dp)
                            ){
                                // OutlinedButton lays out its content in a centred row, so this
                                // icon-and-text group stays in the middle of the full-width
                                // button.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ){
                                    // Scaled to 0.6 like the other action icons, and the black
                                    // tint replaces the vector's own colours.
                                    Icon(
                                        imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
                                        contentDescription = null,
                                        modifier = Modifier.scale(0.6f),
                                        tint = Color.Black
                                    )
                                    // Black overrides the outlined button's default content
                                    // colour, so the label matches the icon.
                                    Text(
                                        text = stringResource(R.string.duplicate),
                                        fontSize = 11.sp,
                                        color = Color.Black
                                    )

                                }
                            }
                        }
                        // Merge is offered for every non-background layer, with no extra flag.
                        // Whether a merge is actually possible is left to onMergeClicked.
                        AnimatedVisibility(
                            visible = !isBackgroundLayer
                        ){
                            // The 5.dp top padding is part of the button's own modifier inside the
                            // AnimatedVisibility, so it appears and collapses together with the
                            // button.
                            OutlinedButton(
                                onClick = {
                                    onMergeClicked()
                                },
                                modifier = Modifier.fillMaxWidth()
                                    .padding(top = 5.dp)
                            ){

                                // Same icon-then-text layout as the Copy button, so the action
                                // buttons look alike.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ){
                                    // The drawable comes from the common module's resources, as do
                                    // the other action icons.
                                    Icon(
                                        imageVector = ImageVector.vectorResource(R.drawable.ic_merge_layers),
                                        contentDescription = null,
                                        modifier = Modifier.scale(0.6f),
                                        tint = Color.Black
                                    )
                                    // Only the label names the previous layer; which layer that is
                                    // gets decided by whoever handles onMergeClicked.
                                    Text(
                                        text = stringResource(R.string.merge_with_previous),
                                        fontSize = 11.sp,
                                        color = Color.Black
                                    )

                                }
                            }
                        }
                        // Shown under the same condition as Merge. Its top padding is 2.dp,
                        // slightly less than the 5.dp above the Copy and Merge buttons.
                        AnimatedVisibility(
                            visible = !isBackgroundLayer,
                            modifier = Modifier.padding(start = 2.dp)
                        ){
                            // The start insets differ by button: Copy 5.dp, Merge none, Merge all
                            // 2.dp and Delete 3.dp, so their left edges are offset slightly. No
                            // layer count reaches this panel, so this button is shown whatever the
                            // number of layers.
                            OutlinedButton(
                                onClick = {
                                    onMergeAllClicked()
                                },
                                modifier = Modifier.fillMaxWidth()
                                    .padding(top = 2.dp)
                            ){
                                // Centred inside the button by OutlinedButton's own row, like the
                                // other actions.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ){
                                    // A separate drawable from the single-merge icon, so the two
                                    // merge actions can be told apart.
                                    Icon(
                                        imageVector = ImageVector.vectorResource(R.drawable.ic_merge_all_layers),
                                        contentDescription = null,
                                        modifier = Modifier.scale(0.6f),
                                        tint = Color.Black
                                    )
                                    // 11.sp black text, matching the other action labels.
                                    Text(
                                        text = stringResource(R.string.merge_all_layers),
                                        fontSize = 11.sp,
                                        color = Color.Black
                                    )

                                }
                            }
                        }
                        // Delete additionally requires isDeletable, so the caller controls whether
                        // the last removable layer can be deleted without this panel knowing the
                        // layer count.
                        AnimatedVisibility(
                            visible = !isBackgroundLayer && isDeletable,
                            modifier = Modifier.padding(start = 3.dp)
                        ){
                            // Last in the list; its 3.dp top padding sits between the 5.dp of Copy
                            // and Merge and the 2.dp of Merge all. A tap calls onDeleteClicked
                            // directly, with no confirmation step inside this panel.
                            OutlinedButton(
                                onClick = {
                                    onDeleteClicked()
                                },
                                modifier = Modifier.fillMaxWidth()
                                    .padding(top = 3.dp)
                            ){
                                // Same centred icon-and-text group as the buttons above.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ){
                                    // Drawn from the common ic_delete vector at 0.6 scale with a
                                    // black tint.
                                    Icon(
                                        imageVector = ImageVector.vectorResource(R.drawable.ic_delete),
                                        contentDescription = null,
                                        modifier = Modifier.scale(0.6f),
                                        tint = Color.Black
                                    )
                                    // Black at 11.sp, like every other action label.
                                    Text(
                                        text = stringResource(R.string.delete),
                                        fontSize = 11.sp,
                                        color = Color.Black
                                    )

                                }
                            }
                        }
                    }
                }
}
