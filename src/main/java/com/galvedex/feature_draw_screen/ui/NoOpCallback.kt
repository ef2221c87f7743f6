package com.galvedex.feature_draw_screen.ui

/**
 * Use this where a callback is required but nothing should happen.
 */
private object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
