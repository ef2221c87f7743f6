/*
 * Renders a create button driven by a dialog-visibility flag that it only reads and never changes.
 * A drawable icon and a plus icon are stacked in one centered Box. Their tints cross-fade between
 * black and white in opposite directions. The plus icon animates to a 45 degree turn while the
 * flag is true and back to zero when it is false.
 */
package com.galvedex.common.ui.create_project_dialog

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

@Composable
fun CreateProjectButton(
  modifier: Modifier = Modifier,
  createDialogIsShown: MutableState<Boolean>
) {
  // Keyed on the flag, so every change of the flag replaces this holder with a fresh one starting
  // at 0f.
  val rotateVal = remember(key1 = createDialogIsShown.value) {
    mutableFloatStateOf(0f)
  }
  val rotate: Float by animateFloatAsState(targetValue = rotateVal.floatValue, label = "")
  // Runs after each successful composition. True sets the target to 45f, which recomposes and
  // starts the turn; false sets 0f, equal to the fresh holder.
  SideEffect {
    rotateVal.floatValue = if (createDialogIsShown.value) 45f else 0f
  }
  Box(modifier = modifier, contentAlignment = Alignment.Center) {
    Icon(
      painter = painterResource(R.drawable.ic_create),
      contentDescription = "create",
      tint = animateColorAsState(
        targetValue = if (!createDialogIsShown.value) Color.Black else Color.White, label = ""
      ).value
    )
    // Drawn after the drawable, so it sits on top of it.
    Icon(
      imageVector = Icons.Default.Add,
      contentDescription = "create",
      tint = animateColorAsState(
        targetValue = if (createDialogIsShown.value) Color.Black else Color.White, label = ""
      ).value,
      modifier = Modifier
        .size(38.dp)
        .rotate(rotate)
    )
  }
}
