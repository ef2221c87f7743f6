package com.galvedex.feature_free_draw.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
private fun BoxScope.StepController(
    lesson: LessonDomain?,
    currentStepIndex: MutableState<Int>,
    showEndlessDrawingDialog: MutableState<Boolean>,
    showClue: MutableState<Boolean>
) {
    AnimatedVisibility(
        modifier = Modifier.align(Alignment.BottomCenter),
        visible = lesson != null,
        enter = fadeIn()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = remember(currentStepIndex) {
                    {
                        // Keeps the index from going below 0.
                        if (currentStepIndex.value > 0) currentStepIndex.value--
                    }
                }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = null,
                    tint = Color.Gray,
                )
            }
            // The index is zero-based, so index 0 shows as "1 /".
            Text(
                text = "${currentStepIndex.value + 1} /",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Shows an empty string when there is no lesson or no steps.
            Text(
                text = "${lesson?.steps?.size ?: ""}",
                color = Color.Gray,
                fontSize = 18.sp
            )
            IconButton(
                // Moves to the next step, or offers endless drawing after the last one
                onClick = {
                    if (currentStepIndex.value < (lesson?.steps?.size ?: 0) - 1) {
                        // Advances only below size - 1; with 5 steps the index stays within 0..4.
                        // With no lesson the bound is -1, so a tap takes the else branch.
                        currentStepIndex.value++
                    } else {
                        // Hides the clue first so the clue dialog and the endless-drawing dialog
                        // are never requested together.
                        showClue.value = false
                        showEndlessDrawingDialog.value = true
                    }
                }
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Color.Gray
                )
            }
        }
    }
}

/**
 * Any state the caller does not pass is remembered here, so it lasts only as long as this
 * composable.
 */
@Composable
fun BoxScope.LessonUi(
    lesson: LessonDomain? = null,
    currentStepIndex: MutableState<Int> = remember { mutableIntStateOf(0) },
    showClue: MutableState<Boolean> = remember { mutableStateOf(false) },
    showEndlessDrawingDialog: MutableState<Boolean> = remember { mutableStateOf(false) },
    onEndlessDrawing: () -> Unit = {},
    isCanShowLessonStep: MutableState<Boolean>
) {
    StepController(
        lesson = lesson,
        currentStepIndex = currentStepIndex,
        showEndlessDrawingDialog = showEndlessDrawingDialog,
        showClue = showClue
    )

    LessonClueDialog(
        showClue = showClue,
        lesson = lesson,
        currentStepIndex = currentStepIndex,
        showEndlessDrawingDialog = showEndlessDrawingDialog,
        isCanShowLessonStep = isCanShowLessonStep

    )

    EndlessDrawingDialog(
        showEndlessDrawingDialog = showEndlessDrawingDialog,
        onEndlessDrawing = onEndlessDrawing,
        isCanShowLessonStep = isCanShowLessonStep
    )
}

@Composable
private fun LessonClueDialog(
    showClue: MutableState<Boolean>,
    lesson: LessonDomain?,
    currentStepIndex: MutableState<Int>,
    showEndlessDrawingDialog: MutableState<Boolean>,
    isCanShowLessonStep: MutableState<Boolean>,

) {
    // The clue dialog needs all three flags; isCanShowLessonStep also gates the endless-drawing
    // dialog.
    AnimatedVisibility(showClue.value && lesson != null && isCanShowLessonStep.value) {
        // Keyed on the state object so the same dismiss lambda is reused across recompositions.
        Dialog(onDismissRequest = remember(showClue) { { showClue.value = false } }) {
            LessonClueContent(
                showClue = showClue,
                lesson = lesson,
                currentStepIndex = currentStepIndex,
                showEndlessDrawingDialog = showEndlessDrawingDialog
            )
        }
    }
}

@Composable
private fun EndlessDrawingDialog(
    showEndlessDrawingDialog: MutableState<Boolean>,
    onEndlessDrawing: () -> Unit,
    isCanShowLessonStep: MutableState<Boolean>,
) {
    AnimatedVisibility(
        visible = showEndlessDrawingDialog.value && isCanShowLessonStep.value
    ) {
        // Read before Dialog so the content receives the context of this composition.
        val context = LocalContext.current
        Dialog(onDismissRequest = remember(showEndlessDrawingDialog) { { showEndlessDrawingDialog.value = false } }) {
            EndlessDrawingContent(
                context = context,
                showEndlessDrawingDialog = showEndlessDrawingDialog,
                onEndlessDrawing = onEndlessDrawing,
            )
        }
    }

}

@Composable
fun BoxScope.Lessons(
    project: ProjectDomain?,
    lesson: LessonDomain?,
    lessonStep: MutableState<Int>,
    onEndlessDrawing: () -> Unit,
    layers: MutableState<List<Layer>>,
    layersCount: MutableState<Int>,
    isCanShowLessonStep: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // Owned here so loadLessonStep and LessonUi work on the same clue flag.
    val showClue = remember { mutableStateOf(false) }
    LessonUi(
        lesson = lesson,
        currentStepIndex = lessonStep,
        showClue = showClue,
        onEndlessDrawing = onEndlessDrawing,
        isCanShowLessonStep = isCanShowLessonStep

    )
    // Keyed on the step and the lesson, so changing either cancels the running load, along with
    // its child launch, and starts a new one for the current step.
    LaunchedEffect(lessonStep.value, lesson) {
        if (lesson == null) return@LaunchedEffect
        // Runs loadLessonStep on the IO dispatcher rather than the main thread; showClue is passed
        // so the load can set it.
        launch(Dispatchers.IO) {
            loadLessonStep(
                layers = layers,
                context = context,
                lesson = lesson,
                lessonStep = lessonStep,
                showClue = showClue,
                layersCount = layersCount,
                project = project
            )
        }
    }

}
