package com.galvedex.feature_draw_screen.ui

/**
 * Does nothing when invoked; a single shared instance serves every caller.
 */
internal object DrawingScreen16 : (() -> Unit) {
    override fun invoke() {}
}
