/*
 * Draws a lesson's step navigation, clue dialog and end-of-lesson offer over a Box, and loads each
 * step's image into the layer list. Lessons owns the clue flag and feeds LessonUi, which hands the
 * same MutableState objects to the step controller and both dialogs, so a click in one changes
 * what the others show. Changing the step index restarts the LaunchedEffect in Lessons, which runs
 * loadLessonStep off the main thread; it swaps the lesson layer and then decides on the main
 * thread whether the clue opens. Both dialogs stay hidden while isCanShowLessonStep is false, but
 * their flags keep their values, so they reappear once it turns true.
 */
package com.galvedex.feature_free_draw.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galvedex.common.R
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom-centred pager for the lesson's steps; it only writes the shared states, and the clue
 * dialog and the loading effect in Lessons react to those writes.
 */
@Composable
private fun BoxScope.StepController(
    lesson: LessonDomain?,
    currentStepIndex: MutableState<Int>,
    showEndlessDrawingDialog: MutableState<Boolean>,
    showClue: MutableState<Boolean>
) {
    // With a null lesson the next arrow would compute a last index of -1 and go straight to the
    // endless-drawing offer; hiding the row keeps that case out of reach.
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
                        // Stops at the first step, so the index never goes below 0. The lambda is
                        // remembered per state object and reads .value at click time, so it never
                        // acts on a stale index.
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
            // The index is zero-based, so the first step reads as 1 /.
            Text(
                text = "${currentStepIndex.value + 1} /",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Shows blank text rather than a count while lesson is null.
            Text(
                text = "${lesson?.steps?.size ?: ""}",
                color = Color.Gray,
                fontSize = 18.sp
            )
            IconButton(
                // Moves to the next step, or offers endless drawing after the last one
                onClick = {
                    if (currentStepIndex.value < (lesson?.steps?.size ?: 0) - 1) {
                        currentStepIndex.value++
                    } else {
                        // Example with 5 steps: indices 0 to 3 advance, while at index 4 the clue
                        // is closed first so the two dialogs never show together, and then the
                        // offer opens.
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
 * Wires the step controller and both dialogs to one set of state holders. The defaults give each
 * caller its own remembered states, but isCanShowLessonStep has no default and must come from the
 * caller, since it gates both dialogs.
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
    // Opens only when the flag is set, a lesson exists and the caller allows lesson steps;
    // dismissing outside the dialog just clears the flag and leaves the step as it is.
    AnimatedVisibility(showClue.value && lesson != null && isCanShowLessonStep.value) {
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
        // Context is read here and passed in, and EndlessDrawingContent resolves its strings
        // through it rather than through stringResource.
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

/**
 * Keeps the clue flag local and leaves the endless-drawing flag to LessonUi's default, so the
 * caller learns of that offer only through onEndlessDrawing.
 */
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
    val showClue = remember { mutableStateOf(false) }
    LessonUi(
        lesson = lesson,
        currentStepIndex = lessonStep,
        showClue = showClue,
        onEndlessDrawing = onEndlessDrawing,
        isCanShowLessonStep = isCanShowLessonStep

    )
    // Keyed on both the step index and the lesson, so a step change or a new lesson cancels the
    // running load, including the IO child launched below, and starts a fresh one.
    LaunchedEffect(lessonStep.value, lesson) {
        if (lesson == null) return@LaunchedEffect
        // Asset decoding runs on IO; loadLessonStep switches back to Main itself before touching
        // any state.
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

/**
 * The current step's clue. OK closes it; the arrow moves on as the step controller does, or offers
 * endless drawing after the last step.
 */
@Composable
fun LessonClueContent(
    showClue: MutableState<Boolean>,
    lesson: LessonDomain?,
    currentStepIndex: MutableState<Int>,
    showEndlessDrawingDialog: MutableState<Boolean>,
) {
    Surface {
        Column(modifier = Modifier.padding(16.dp)) {
            // getOrNull gives empty text rather than a crash when the index lies beyond the step
            // list.
            Text(text = lesson?.steps?.getOrNull(currentStepIndex.value)?.clue ?: "")
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextButton(onClick = { showClue.value = false }) {
                    Text(text = stringResource(R.string.OK))
                }
                IconButton(
                    onClick = {
                        if (currentStepIndex.value < (lesson?.steps?.size ?: 0) - 1) {
                            // Once the next step's image loads, loadLessonStep sets showClue
                            // afresh, so the dialog stays open only when that step has a non-blank
                            // clue.
                            currentStepIndex.value++
                        } else {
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
}

/**
 * Offers endless drawing at the end of a lesson: confirm hands over to onEndlessDrawing, cancel
 * only closes.
 */
@Composable
fun EndlessDrawingContent(
    context: Context,
    showEndlessDrawingDialog: MutableState<Boolean>,
    onEndlessDrawing: () -> Unit,
) {
    Surface {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = context.getString(R.string.endless_drawing_offer))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { showEndlessDrawingDialog.value = false }) {
                    Text(text = context.getString(R.string.cancel))
                }
                // The flag is cleared before onEndlessDrawing is called, so the offer closes on
                // confirm just as it does on cancel.
                TextButton(
                    onClick = {
                        showEndlessDrawingDialog.value = false
                        onEndlessDrawing()
                    }
                ) {
                    Text(text = context.getString(R.string.choose_lesson))
                }
            }
        }
    }
}

/**
 * Puts the current step's image into the lesson layer, replacing the previous step's, at the
 * bottom of the stack as the template layer is, and keeps layersCount in step. The clue pops when
 * the step has one, except for the step a restored project was saved at.
 */
suspend fun loadLessonStep(
    layers: MutableState<List<Layer>>,
    context: Context,
    lesson: LessonDomain,
    lessonStep: MutableState<Int>,
    showClue: MutableState<Boolean>,
    layersCount: MutableState<Int>,
    project: ProjectDomain?,
) {
    // An index outside the steps, or an image that fails to load, returns before anything changes,
    // so the old lesson layer, the count and showClue all stay as they were.
    val step = lesson.steps.getOrNull(lessonStep.value) ?: return
    val bitmap = LessonsManager.getStepBitmap(context, lesson.name, step.name)?.asImageBitmap() ?: return
    // Built off the main thread; only the list swap below needs Main.
    val newLayer = Layer(
        layerId = LessonsManager.LESSON_LAYER_ID,
        isBackground = true,
        layerBitmap = bitmap,
        layerCanvas = Canvas(bitmap),
        name = context.getString(R.string.lesson_layer),
    )
    // State writes happen on Main, after the bitmap work on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        // A new list is assigned rather than the old one mutated, so the state sees a new value
        // and observers recompose.
        layers.value = layers.value.toMutableList().apply {
            find { it.layerId == LessonsManager.LESSON_LAYER_ID }?.let {
                // The count drops only if a lesson layer was actually removed, then rises for the
                // new one. Example: 3 layers with no lesson layer end as 4, while 4 layers that
                // include one still end as 4.
                if (remove(it)) layersCount.value--
            }
            add(newLayer)
            layersCount.value++
        }
        // The clue opens for a step with non-blank text unless it is the lesson and step the
        // project was saved at. Example: a project saved at step 2 of this lesson reopens at step
        // 2 without the clue, and moving to step 3 shows it. With a null project,
        // project?.lessonStep is null and never equals the index, so the clue shows whenever its
        // text is non-blank.
        showClue.value = step.clue.isNotBlank() &&
            (project?.lessonName != lesson.name || project?.lessonStep != lessonStep.value)
    }
}
