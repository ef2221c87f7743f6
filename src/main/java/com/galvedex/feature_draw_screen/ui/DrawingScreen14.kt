package com.galvedex.feature_draw_screen.ui

/**
 * Does nothing when invoked; use where a callback is required.
 */
internal object DrawingScreen14 : (() -> Unit) {
    override fun invoke() {}
}
