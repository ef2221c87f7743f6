/*
 * Supplies the OK label for a button row; the RowScope receiver only limits where it can be
 * called, since the body never uses it.
 */
package com.galvedex.feature_draw_screen.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvedex.common.R

@Composable
internal fun RowScope.OkButtonText() {
    // Label comes from the common module's resources and follows the device locale.
    Text(text = stringResource(id = R.string.OK))
}
