/*
 * Toolbar configurations, one class per layout, each carrying its callbacks and state; every
 * callback defaults to a no-op.
 */
package com.galvedex.common

import androidx.compose.runtime.State

interface ToolbarMode {

    class ResultScreenToolbar(
        val onCancel: () -> Unit = {},
    ) : ToolbarMode

    /**
     * Undo and redo availability are Compose State values, so composables that read them recompose
     * when they change; both are null unless supplied.
     */
    class DrawingScreenToolbar(
        val undoIsActive: State<Boolean>?=null,
        val redoIsActive: State<Boolean>?=null,
        val onBack: () -> Unit = {},
        val onUndo: () -> Unit = {},
        val onRedo: () -> Unit = {},
        val onSave: () -> Unit = {}
    ) : ToolbarMode

    /**
     * title is the only parameter without a default across all variants.
     */
    class DefaultWithTitle(
        val title: String,
        val onBack: () -> Unit = {},
    ) : ToolbarMode

    class MainWithPremium(
        val onSettings: () -> Unit = {},
        val onPremium: () -> Unit = {},
    ) : ToolbarMode

    class TemplateTool(
        val onBack: () -> Unit = {},
        val onPremium: () -> Unit = {},
    ): ToolbarMode

    class AiFragment(
        val onSettings: () -> Unit = {},
    ): ToolbarMode
}
