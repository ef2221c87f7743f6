package com.galvedex.feature_draw_screen.ui.components

/**
 * Forwards each invocation to onChangeNameClicked unchanged, with no arguments.
 */
private class ChangeNameClickedAction(
    private val onChangeNameClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onChangeNameClicked()
    }
}
