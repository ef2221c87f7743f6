package com.galvedex.feature_draw_screen.ui

/**
 * Use this where an action is required but nothing should happen.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
