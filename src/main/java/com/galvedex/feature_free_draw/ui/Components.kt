/*
 * Composables that connect the free-draw screen's view-model state to dialogs, the activity
 * toolbar and the layer list. They keep no state of their own and instead read and write
 * MutableState fields on DrawingViewModel, ProjectsViewModel and LessonsViewModel. Each side
 * effect runs in a LaunchedEffect keyed on one of those fields, so it reruns only when that value
 * changes. A save goes from the save dialog to ProjectsViewModel.saveProject, and a non-null
 * savedProject then sets screenMode, which ToolbarHandler watches to choose a toolbar.
 */
package com.galvedex.feature_free_draw.ui

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.galvedex.common.R
import com.galvedex.common.ToolbarMode
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.common.asset_utils.TemplatesManager
import com.galvedex.common.ui.NameProjectDialog
import com.galvedex.common.util.setToolbarMode
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.ui.components.ExitProjectDialog
import com.galvedex.feature_draw_screen.util.toLayerUI
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import com.galvedex.feature_free_draw.ui.viewModels.LessonsViewModel
import com.galvedex.feature_free_draw.ui.viewModels.ProjectsViewModel

/**
 * Shows the save and exit dialogs, each opened and closed through a boolean state held by
 * drawingViewModel.
 */
@Composable
fun DrawScreenDialogs(
    drawingViewModel: DrawingViewModel,
    projectsViewModel: ProjectsViewModel,
    lessonsViewModel: LessonsViewModel,
    controller: NavController?
) {
    // Read here during composition because the save callback later runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // Save Dialog
    NameProjectDialog(
        isShowing = drawingViewModel.saveProjectDialog,
        projectName = projectsViewModel.projectName,
        onDismiss = { drawingViewModel.saveProjectDialog.value = false },
        onYes = {
            drawingViewModel.saveProjectDialog.value = false
            projectsViewModel.saveProject(
                context = context,
                layers = drawingViewModel.layers.value,
                lessonName = lessonsViewModel.lesson.value?.name,
                lessonStep = lessonsViewModel.lessonStep.intValue
            )
        },
        onCancel = { drawingViewModel.saveProjectDialog.value = false }
    )
    // The result shows once the project is stored, so a failed save stays on the drawing.
    LaunchedEffect(projectsViewModel.savedProject.value) {
        // The null check keeps the initial or cleared value from switching the screen, so only a
        // stored project moves it to the result mode.
        if (projectsViewModel.savedProject.value != null) {
            drawingViewModel.screenMode.value = DrawingFragment.RESULT_SCREEN_MODE
        }
    }

    // Exit Dialog
    ExitProjectDialog(
        isShowing = drawingViewModel.exitProjectDialog,
        onDismiss = { drawingViewModel.exitProjectDialog.value = false },
        onYes = { controller?.navigateUp() },
        onCancel = { drawingViewModel.exitProjectDialog.value = false }
    )
}

/**
 * Copies a project read from storage into the drawing and lesson view models whenever
 * projectsViewModel.projectFromStorage changes to a non-null value.
 */
@Composable
fun HandleProjectLoading(
    drawingViewModel: DrawingViewModel,
    lessonsViewModel: LessonsViewModel,
    projectsViewModel: ProjectsViewModel
) {
    val context = LocalContext.current
    // A null value does nothing, so the effect acts only after a project has been read.
    LaunchedEffect(projectsViewModel.projectFromStorage.value) {
        projectsViewModel.projectFromStorage.value?.let { projectEntity ->
            if (drawingViewModel.layers.value.none { it.layerId == projectEntity.layers.firstOrNull()?.layerId }){
                // Runs only when no current layer has the id of the stored project's first layer,
                // so layers that are already loaded are not rebuilt. The layer with the lesson
                // layer id is dropped before the rest are converted with toLayerUI.
                drawingViewModel.layers.value =
                    projectEntity.layers
                        .filterNot { it.layerId == LessonsManager.LESSON_LAYER_ID }
                        .map { it.toLayerUI(context) }
                drawingViewModel.layersCount.intValue = projectEntity.layers.size
            }
            // A project stored without a lesson step starts at step 0.
            lessonsViewModel.lessonStep.intValue = projectsViewModel.projectFromStorage.value?.lessonStep ?: 0
            // A lesson is reloaded only when the project stored a lesson name.
            projectsViewModel.projectFromStorage.value?.lessonName?.let { lessonName->
                lessonsViewModel.loadLesson(lessonName, null)
            }
        }
    }
}


/**
 * Sets the activity toolbar to match screenMode and reruns each time that mode changes.
 */
@Composable
fun ToolbarHandler(
    activity: Activity,
    viewModel: DrawingViewModel,
) {
    // Modes
    LaunchedEffect(viewModel.screenMode.value) {
        when(viewModel.screenMode.value) {
            // Choosing a lesson gets a titled toolbar whose only action is back.
            DrawingFragment.CHOOSE_ENDLESS_LESSON_MODE -> {
                setToolbarMode(
                    activity, ToolbarMode.DefaultWithTitle(
                        activity.resources.getString(R.string.choose_lesson),
                        onBack = { viewModel.exitProjectDialog.value = true }
                    )
                )
            }

            else -> {
                // Every other mode, including the result mode, gets the drawing toolbar. There, as
                // in the lesson-choice mode, back opens the exit dialog instead of leaving
                // directly.
                setToolbarMode(
                    activity, ToolbarMode.DrawingScreenToolbar(
                        undoIsActive = viewModel.undoIsActive,
                        redoIsActive = viewModel.redoIsActive,
                        onBack = { viewModel.exitProjectDialog.value = true },
                        onUndo = { viewModel.undo() },
                        onRedo = { viewModel.redo() },
                        onSave = { viewModel.saveProjectDialog.value = true },
                    )
                )
            }
        }
    }
}
// Full-screen busy indicator while a lesson or a project loads
@Composable
fun Loader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

// Simple dialog overlay without ViewModel logic
@Composable
fun DialogMessage(show: MutableState<Boolean>, message:String ="") {
    // Dismissing the dialog and pressing OK both clear the same state, so the caller shows it
    // again by setting show to true.
    AnimatedVisibility(show.value) {
        Dialog(
            onDismissRequest = { show.value = false },
        ) {
            Surface {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = message)
                    TextButton(onClick = { show.value = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * Loads a template bitmap and adds it as a visible background layer, replacing the template layer
 * that came before it.
 */
@Composable
fun CreateTemplateLayer(
    layers: MutableState<List<Layer>>,
    layersCount: MutableState<Int>,
    templateName: String?,
) {
    val context = LocalContext.current
    LaunchedEffect(templateName) {
        // A null name leaves the layers untouched.
        if (templateName == null) return@LaunchedEffect

        val templateBitmap =
            TemplatesManager.getTemplateBitmap(context, templateName,)

        // If the template cannot be loaded, the layers stay as they were.
        if (templateBitmap == null) return@LaunchedEffect

        val templateImageBitmap = templateBitmap.asImageBitmap()
        // The canvas draws straight onto the template bitmap, so strokes on this layer change that
        // image.
        val canvas = Canvas(templateImageBitmap)
        val newLayer = Layer(
            layerId = TemplatesManager.TEMPLATE_LAYER_ID,
            isBackground = true,
            isVisible = true,
            layerBitmap = templateImageBitmap,
            layerCanvas = canvas,
            name = context.resources.getString(R.string.template),
        )

        // A new list is built and assigned so that observers of the state see a changed value.
        layers.value = layers.value
            .toMutableList()
            .apply {
                // Removes the first layer with the template id and lowers the count. For example,
                // layers [A, T] with count 2 become [A] with count 1, then [A, T'] with count 2.
                find { it.layerId == TemplatesManager.TEMPLATE_LAYER_ID }?.let {
                    if (remove(it)) layersCount.value--
                }
                // The new template layer is always appended at the end of the list.
                add(newLayer)
                layersCount.value++
            }
    }
}
