/*
 * Holds Color.Black as the default drawing colour.
 */
package com.galvedex.common.util

import androidx.compose.ui.graphics.Color

object DrawingConstants {
    val DEFAULT_COLOR = Color.Black
}
