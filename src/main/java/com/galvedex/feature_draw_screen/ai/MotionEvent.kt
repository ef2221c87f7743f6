/*
 * Declares four constants whose ordinals run from Idle at zero to Up at three.
 */
package com.galvedex.feature_draw_screen.ai

enum class MotionEvent {
    Idle,
    Down,
    Move,
    Up,
}
