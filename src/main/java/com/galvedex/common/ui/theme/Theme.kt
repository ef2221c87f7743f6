/*
 * Defines the app's colours, a text style and FashionIllustrationTheme, which wraps content in a
 * light Material 3 scheme built from those colours. Callers reach the same two colours under
 * several names, all pointing at one value in AppColors.
 */
package com.galvedex.common.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

object AppColors {
    val Blue = Color(0xFF1E88E5)
    val Gray = Color(0xFFEEEEEE)
    val RedSettings = Color(0xFFE53935)

    // The names callers also use for the same two colours; each getter needs its own JVM name.
    @get:JvmName("getBlueLower") val blue = Blue
    @get:JvmName("getGrayLower") val gray = Gray
    val blue_0d7 = Blue
    val gray_0d7 = Gray
}

val cslBlue = AppColors.Blue
val cslRed = AppColors.RedSettings

// No Poppins font ships with the app, so the default family stands in for it.
val poppinsMediumBlack = TextStyle(fontWeight = FontWeight.Medium, color = Color.Black)

@Composable
fun FashionIllustrationTheme(content: @Composable () -> Unit) {
    // lightColorScheme fills every role not given here with its light defaults; errors take
    // RedSettings.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = Color.Black,
            secondary = AppColors.Blue,
            background = Color.White,
            surface = Color.White,
            error = AppColors.RedSettings
        ),
        content = content
    )
}
