package com.galvedex.feature_draw_screen.ui.components

/**
 * Stateless singleton, so every caller needing an empty action shares one instance.
 */
private object DialogOptionNoOp : () -> Unit {
    override fun invoke() = Unit
}
