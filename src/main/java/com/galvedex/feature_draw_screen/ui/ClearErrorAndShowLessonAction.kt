package com.galvedex.feature_draw_screen.ui

import androidx.compose.runtime.MutableState

private class ClearErrorAndShowLessonAction(
    private val errorScreen: MutableState<Boolean>,
    private val isCanShowLessonStep: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Dismissing the error also lets the lesson step show again.
        errorScreen.value = false
        isCanShowLessonStep.value = true
    }
}
