package com.galvedex.feature_draw_screen.ui

import com.galvedex.feature_draw_screen.ui.components.DrawTool

/**
 * Accepts every tool: always returns true, whatever the argument is.
 */
internal object DrawingScreen13 : (DrawTool) -> Boolean {
    override fun invoke(p0: DrawTool): Boolean = true
}
