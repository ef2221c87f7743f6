package com.galvedex.feature_draw_screen.ui

/**
 * Ignores every new string value, so nothing changes when called.
 */
internal object DrawingScreen12 : (String) -> Unit {
    override fun invoke(newValue: String) {}
}
