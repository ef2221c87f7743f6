/*
 * Four drawing gesture phases, with Idle before any touch happens.
 */
package com.galvedex.feature_draw_screen.draw_module

sealed interface DrawState {

    data object Idle : DrawState
    data object Started : DrawState
    data object Drag : DrawState
    data object End : DrawState

}
