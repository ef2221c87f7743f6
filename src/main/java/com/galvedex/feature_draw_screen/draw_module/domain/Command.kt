/*
 * Wraps undo, redo and reset actions as Command objects. Each command forwards to a LayerManager
 * with the context and state it captured when it was built. Invoker runs any command it is given
 * by calling execute. The Ai variants pass a single AiLayer state, while Undo and Redo pass the
 * layer list and a mutable active-layer index.
 */
package com.galvedex.feature_draw_screen.draw_module.domain

import android.content.Context
import androidx.compose.runtime.MutableState

interface Command {
    fun execute()

    /**
     * Holds no state of its own, and each execute call hands the work straight to
     * LayerManager.redoAi.
     */
    class AiRedo(
        private val context: Context,
        private val layers: MutableState<AiLayer>,
        private val manager: LayerManager
    ) : Command {
        override fun execute() {
            manager.redoAi(context, layers)
        }
    }

    class AiReset(
        private val context: Context,
        private val layers: MutableState<AiLayer>,
        private val manager: LayerManager
    ) : Command {
        override fun execute() {
            manager.resetAi(context, layers)
        }
    }

    class AiUndo(
        private val context: Context,
        private val layers: MutableState<AiLayer>,
        private val manager: LayerManager
    ) : Command {
        override fun execute() {
            manager.undoAi(context, layers)
        }
    }

    /**
     * Runs the command right away on the calling thread and keeps no history of its own.
     */
    class Invoker() {
        fun execute(command: Command) {
            command.execute()
        }
    }

    /**
     * The layer list and index are passed as MutableState, so changes the manager writes reach
     * every holder of the same state.
     */
    class Redo(
        private val context: Context,
        private val layers: MutableState<List<Layer>>,
        private val activeLayerIndex: MutableState<Int>,
        private val manager: LayerManager
    ) : Command {
        override fun execute() {
            manager.redo(context, layers, activeLayerIndex)
        }
    }

    class Undo(
        private val context: Context,
        private val layers: MutableState<List<Layer>>,
        private val activeLayerIndex: MutableState<Int>,
        private val manager: LayerManager
    ) : Command {
        override fun execute() {
            manager.undo(context, layers, activeLayerIndex)
        }
    }
}
