package com.galvedex.feature_draw_screen.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * Wraps a focus request so it can be passed as a plain callback.
 */
private class RequestFocusAction(
    private val focusRequester: FocusRequester
) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
    }
}
