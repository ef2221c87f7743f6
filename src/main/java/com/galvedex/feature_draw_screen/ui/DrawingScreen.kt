/*
 * Composes a drawing editor: a canvas, a tool panel on the left, a help and premium bar on top,
 * and a right column with grid, layers and AI controls. The caller owns most state holders (stroke
 * settings, layer list, active index, layer count), and the canvas, tool panel and layer dialogs
 * all read and write them directly. Undo and redo arrive as toolbar action strings and run through
 * a remembered command invoker and layer manager. AI work goes through AiScreenViewModel: the
 * prompt dialog starts a load, and the collected AI state plus local flags decide which result,
 * loading, error or waiting dialog is drawn. Copying and merging layers run in coroutines through
 * the three helpers at the end, which keep layersCount equal to the list size.
 */
package com.galvedex.feature_draw_screen.ui

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galvedex.common.R
import com.galvedex.common.ui.ai.ai_tutorial.AiTutorialScreen
import com.galvedex.common.ui.server_responses.ErrorResponseScreen
import com.galvedex.common.ui.server_responses.LoadingScreen
import com.galvedex.common.util.DrawingConstants
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.models.AiPrompt
import com.galvedex.core_domain.ai_domain.domain.models.AiState
import com.galvedex.feature_draw_screen.ai.AiDeleteBackgroundScreen
import com.galvedex.feature_draw_screen.ai.AiMenu
import com.galvedex.feature_draw_screen.ai.AiScreen
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel
import com.galvedex.feature_draw_screen.draw_module.domain.Command
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerManager
import com.galvedex.feature_draw_screen.draw_module.util.changeLayerName
import com.galvedex.feature_draw_screen.draw_module.util.copyLayer
import com.galvedex.feature_draw_screen.draw_module.util.deleteLayer
import com.galvedex.feature_draw_screen.draw_module.util.mergeAll
import com.galvedex.feature_draw_screen.draw_module.util.mergeWith
import com.galvedex.feature_draw_screen.draw_module.util.setAlpha
import com.galvedex.feature_draw_screen.draw_module.util.setLocked
import com.galvedex.feature_draw_screen.draw_module.util.setVisibility
import com.galvedex.feature_draw_screen.ui.components.DrawTool
import com.galvedex.feature_draw_screen.ui.components.DrawTools
import com.galvedex.feature_draw_screen.ui.components.DrawingComponent
import com.galvedex.feature_draw_screen.ui.components.LayerOptionsDialog
import com.galvedex.feature_draw_screen.ui.components.LayersMenu
import com.galvedex.feature_draw_screen.ui.components.OnScreenToggleButton
import kotlinx.coroutines.launch

/**
 * The toolbarAction value is compared against these two strings; any other value is reported as
 * handled without running a command.
 */
private const val ON_UNDO = "on_undo"
private const val ON_REDO = "on_redo"
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawingScreen(
    modifier: Modifier = Modifier,
    isPurchased: State<Boolean> = remember { mutableStateOf(false) },
    isCanShowLessonStep: MutableState<Boolean>,
    width: MutableFloatState = remember { mutableFloatStateOf(5f) },
    alpha: MutableFloatState = remember { mutableFloatStateOf(1f) },
    color: MutableState<Color> = remember { mutableStateOf(DrawingConstants.DEFAULT_COLOR) },
    blendMode: MutableState<BlendMode> = remember { mutableStateOf(DrawScope.DefaultBlendMode) },
    brushBitmap: MutableState<ImageBitmap?> = remember { mutableStateOf(null) },
    undoIsActive: MutableState<Boolean> = remember { mutableStateOf(false) },
    redoIsActive: MutableState<Boolean> = remember { mutableStateOf(false) },
    layers: MutableState<List<Layer>> = remember { mutableStateOf(listOf()) },
    activeLayerIndex: MutableState<Int> = remember { mutableIntStateOf(0) },
    layersCount: MutableState<Int> = remember { mutableIntStateOf(1) },
    toolbarAction: State<String> = remember { mutableStateOf("") },
    onToolbarActionHandled: (String) -> Unit = {},
    onToolSelected: (DrawTool) -> Boolean = { true },
    onPremium: () -> Unit = {},
    activity: Activity,
    viewModel: AiScreenViewModel,
    aiImageWithPrompt: MutableState<AiBitmap?> = remember { mutableStateOf(null) },
    onOpenTemplates: () -> Unit = {},
) {

    // Remembered so that every undo and redo in this composition goes through the same invoker
    // instance.
    val invoker = remember { Command.Invoker() }

    // A single manager is handed to each Undo and Redo command built below, rather than one being
    // created per action.
    val manager = remember { LayerManager() }
    val showLayerOptionsPopup = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on the purchase flag. When the flag flips, the list is rebuilt from defaultTools,
    // which replaces any isActive marks set by onToolClick.
    val drawTools = remember(isPurchased.value) {
        mutableStateOf(
            DrawTool.defaultTools(context.resources, isPurchased.value)
        )
    }
    val gridShowing = remember { mutableStateOf(false) }
    // The layers panel and the AI menu exclude each other, because each one's click handler clears
    // the other's flag.
    val layersOptionIsVisible = remember { mutableStateOf(false) }
    // Set from the layer options dialog, and cleared only by the rename dialog's dismiss handler.
    var layerNameDialogIsVisible by remember { mutableStateOf(false) }

    val tutorialDialog = remember {
        mutableStateOf(false)
    }

    val aiVisible = remember {
        mutableStateOf(false)
    }
    // Starts open if an image with a prompt is already pending on first composition. Later
    // arrivals are handled by the LaunchedEffect below.
    val openDialog = remember {
        mutableStateOf(aiImageWithPrompt.value != null)
    }
    // Each emission recomposes the screen, and the when block near the end reads this value to
    // choose a dialog.
    val aiState by viewModel.state.collectAsState()
    // Armed by onStart and by the background-clear button; LoadingScreen's own callback clears it.
    val loadingScreen = remember {
        mutableStateOf(false)
    }
    // Armed together with the loading flag, and cleared when the error dialog is dismissed or its
    // screen's callback fires.
    val errorScreen = remember {
        mutableStateOf(false)
    }
    // Gates the result dialog. Armed by onStart and onChangeBackground, and cleared by that
    // dialog's onExit and done.
    val aiScreen = remember {
        mutableStateOf(false)
    }
    // Armed only by onChangeBackground. The SUCCESS branch clears it when it composes the result
    // dialog.
    val waitingScreen = remember {
        mutableStateOf(false)
    }
    // A new image with prompt hides the lesson step and opens the AI dialog
    LaunchedEffect(aiImageWithPrompt.value) {
        // When the value turns null after onExit or onStart, the effect restarts but changes
        // nothing, so only those callbacks close the dialog.
        if (aiImageWithPrompt.value != null) {
            isCanShowLessonStep.value = false
            openDialog.value = true
        }
    }
    // The effect restarts only when the string changes, so holding the same value does not repeat
    // a command. Example: the value moves from an empty string to ON_UNDO, an Undo command built
    // on the current layers, active index and manager is executed, and then ON_UNDO is reported
    // back to the caller.
    LaunchedEffect(toolbarAction.value) {
        if (toolbarAction.value == ON_UNDO) {
            invoker.execute(Command.Undo(context, layers, activeLayerIndex, manager))
        } else if (toolbarAction.value == ON_REDO){
            invoker.execute(Command.Redo(context, layers, activeLayerIndex, manager))
        }
        // This call runs for every value, including the initial empty string on first composition,
        // not only for the two known actions.
        onToolbarActionHandled(toolbarAction.value)
    }
    // Keyed on the state holders, not their values, so the lambda reads current values each time
    // it runs. Example: with two layers and activeLayerIndex 2, getOrNull returns null and both
    // flags become false. With an active layer holding one entry in prevLayerStates and none in
    // redoLayerStates, undo is enabled and redo is disabled.
    val onLayersChanged = remember(layers, activeLayerIndex, undoIsActive, redoIsActive) {
        {
            undoIsActive.value = layers.value.getOrNull(activeLayerIndex.value)?.prevLayerStates?.isNotEmpty() == true
            redoIsActive.value = layers.value.getOrNull(activeLayerIndex.value)?.redoLayerStates?.isNotEmpty() == true
        }
    }
    // Color in use before the eraser was picked, restored on the next tool
    var prevColor: Color? by remember { mutableStateOf<Color?>(null) }
    // A tool rejected by onToolSelected changes nothing: not the color, bitmap, alpha, blend mode
    // or active marks.
    val onToolClick: (DrawTool) -> Unit = { newTool ->
        if (onToolSelected(newTool)) {
            // Example: the color is red and the eraser is picked, so prevColor becomes red.
            // Picking a pen next restores red first, and the pen's own color, if it has one, is
            // applied after that.
            if (newTool.icon == R.drawable.ic_eraser) {
                prevColor = color.value
            } else if (prevColor != null){
                color.value = prevColor!!
                prevColor = null
            }

            // A tool without a bitmap clears brushBitmap to null. Color and alpha are overwritten
            // only when the tool supplies them, but the blend mode is replaced on every accepted
            // pick.
            brushBitmap.value = newTool.bitmap
            newTool.color?.let { color.value = it }
            newTool.alpha?.let { alpha.floatValue = it }
            blendMode.value = newTool.blendMode
            // Only entries equal to newTool are marked active; every other entry is unmarked.
            drawTools.value = drawTools.value.map {
                it.copy(isActive = it == newTool)
            }
        }
    }
    // Box stacks its children in order, so the canvas lies beneath the tool panel, top bar and
    // right column drawn after it.
    Box(
        modifier = modifier
    ) {

        DrawingComponent(
            modifier = Modifier.fillMaxSize(),
            showCenterGrid = gridShowing,
            layers = layers,
            activeLayerIndex = activeLayerIndex,
            onLayersChanged = onLayersChanged,
            layersCount = layersCount,
            width = width,
            alpha = alpha,
            color = color,
            blendMode = blendMode,
            brushBitmap = brushBitmap
        )

        //// Left side Draw tools
        DrawTools(
            modifier = Modifier.align(Alignment.CenterStart),
            tools = drawTools,
            width = width,
            alpha = alpha,
            color = color,
            onToolSelected = onToolClick
        )

        //// top
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Opens the tutorial dialog, which is drawn at the end of this function.
            Icon(
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        tutorialDialog.value = true

                    },
                painter = painterResource(R.drawable.ic_ask),
                contentDescription = "help"
            )
            // The premium banner disappears once isPurchased is true. Tapping it only calls
            // onPremium.
            if (!isPurchased.value) {
                Image(
                    modifier = Modifier
                        .size(100.dp, 35.dp)
                        .clickable {
                            onPremium()
                        },
                    painter = painterResource(R.drawable.premium),
                    contentDescription = "premium"
                )
            }
        }
        //// Right side Layers & Ai control
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 46.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.End
        ) {

            //// switch for grid paint
            OnScreenToggleButton(
                modifier = Modifier.padding(top = 64.dp),
                icon = R.drawable.ic_center_grid,
                checked = gridShowing.value,
                onToggle = { gridShowing.value = it }
            )
            /////// layers
            OnScreenToggleButton(
                icon = R.drawable.ic_layers,
                checked = layersOptionIsVisible.value,
                onToggle = { shown ->
                    if (aiVisible.value) aiVisible.value = false
                    layersOptionIsVisible.value = shown
                }
            )
            /////// ai
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                // Toggles the AI menu, closing the layers panel first if it is open.
                Image(
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            if (layersOptionIsVisible.value) {
                                layersOptionIsVisible.value = false
                            }
                            aiVisible.value = !aiVisible.value
                        },
                    painter = painterResource(R.drawable.ic_ai_with_bg),
                    contentDescription = "ai"
                )
                AnimatedVisibility(
                    visible = aiVisible.value,
                    enter = fadeIn() + expandHorizontally(expandFrom = Alignment.End),
                    exit = fadeOut() + shrinkHorizontally(shrinkTowards = Alignment.End)
                ) {
                    // AnimatedVisibility removes its content after the exit animation, so this
                    // effect runs again on every opening and each opening starts from a reset AI
                    // state.
                    LaunchedEffect(true) {
                        viewModel.resetState()
                    }
                    // onChangeBackground arms the waiting and result flags but not the loading
                    // flag, so a LOADING state reached that way shows no dialog.
                    AiMenu(
                        viewModel = viewModel,
                        onAddGeneration = { onOpenTemplates() },
                        onChangeBackground = {
                            aiVisible.value = false
                            waitingScreen.value = true
                            aiScreen.value = true
                        },
                        selectImage = { bitmap ->
                            aiVisible.value = false
                            // The picked image becomes a new layer, made active and counted,
                            // before the AI state is reset.
                            bitmap?.let {
                                viewModel.createAiImageLayer(activeLayerIndex, context, layers, layersCount, it, scope)
                            }
                            viewModel.resetState()
                        }
                    )
                }
            }
            //// layers menu
            AnimatedVisibility(
                visible = layersOptionIsVisible.value,
                enter = fadeIn() + expandHorizontally(expandFrom = Alignment.End),
                exit = fadeOut() + shrinkHorizontally(shrinkTowards = Alignment.End)
            ) {
                // "+" raises the count above the list size, so DrawCanvas adds a blank layer at
                // index 0, which becomes active; the options popup closes.
                LayersMenu(
                    showLayerOptions = showLayerOptionsPopup,
                    layers = layers,
                    activeLayerIndex = activeLayerIndex,
                    onNewLayer = {
                        if (layers.value.size < 10) {
                            // Example: three layers give a count of 4 and make index 0 active.
                            // With nine layers a tenth can still be added, but at ten the tap does
                            // nothing.
                            layersCount.value = layers.value.size + 1
                            activeLayerIndex.value = 0
                            showLayerOptionsPopup.value = false
                        }
                    }
                )
            }
            //// layer options dialog
            LayerOptionsDialog(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .fillMaxHeight(0.65f),
                isBackgroundLayer = layers.value.getOrNull(activeLayerIndex.value)?.isBackground ?: false,
                isDeletable = layers.value.filter { !it.isBackground }.size > 1,
                isCanCopy = layers.value.size < 10,
                showLayerOptions = showLayerOptionsPopup,
                layerName = layers.value.getOrNull(activeLayerIndex.value)?.name ?: "",
                onChangeNameClicked = { layerNameDialogIsVisible = true },
                alpha = layers.value.getOrNull(activeLayerIndex.value)?.alpha ?: 1f,
                onAlphaChanged = { layers.value = layers.value.setAlpha(activeLayerIndex.value, it) },
                // The switch is checked for a hidden layer.
                isHidden = !(layers.value.getOrNull(activeLayerIndex.value)?.isVisible ?: true),
                onVisibilityChanged = { layers.value = layers.value.setVisibility(activeLayerIndex.value, !it) },
                isLocked = layers.value.getOrNull(activeLayerIndex.value)?.isLocked ?: false,
                onLockChanged = { layers.value = layers.value.setLocked(activeLayerIndex.value, it) },
                onCopyClicked = {
                    scope.launch {
                        // The count is set from the list size only after the copy returns, so it
                        // matches the list that now includes the copy.
                        copyActiveLayer(layers, context, activeLayerIndex, showLayerOptionsPopup)
                        layersCount.value = layers.value.size
                    }
                },
                onMergeClicked = {
                    scope.launch {
                        // Runs off the main composition path. See mergeActiveLayerWithNext for how
                        // the indices are chosen.
                        mergeActiveLayerWithNext(layers, context, activeLayerIndex, layersCount)
                    }
                },
                onMergeAllClicked = {
                    scope.launch {
                        // Runs in a coroutine. The active index and the count are updated inside
                        // the helper.
                        mergeAllLayers(layers, context, activeLayerIndex, layersCount)
                    }
                },
                onDeleteClicked = {
                    layers.value = layers.value.deleteLayer(activeLayerIndex.value)
                    activeLayerIndex.value = activeLayerIndex.value.coerceAtMost(layers.value.lastIndex)
                    if (layersCount.value > 1) {
                        // Deletion runs straight away, not in a coroutine. Example: with three
                        // layers and index 2 active, lastIndex becomes 1, so the active index
                        // drops to 1. The count follows the new size of 2 only because the old
                        // count was above one.
                        layersCount.value = layers.value.size
                    }
                }
            )
            //// layer name dialog
            AnimatedVisibility(visible = layerNameDialogIsVisible) {
                // Keyed on the list, so the text resets to the active layer's current name
                // whenever layers.value is replaced. An out-of-range index gives an empty string.
                var layerName by remember(layers.value) {
                    mutableStateOf(layers.value.getOrNull(activeLayerIndex.value)?.name ?: "")
                }
                val focusRequester = remember { FocusRequester() }
                // Dismissing is the only way out: the typed name is written to the active layer
                // and the dialog is hidden in the same handler. No separate save or cancel control
                // exists.
                Dialog(
                    onDismissRequest = {
                        layers.value = layers.value.changeLayerName(activeLayerIndex.value, layerName)
                        layerNameDialogIsVisible = false
                    }, content = {
                        // The name field takes the focus as the dialog opens.
                        LaunchedEffect(Unit) { focusRequester.requestFocus() }
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.fillMaxSize()
                                .background(Color.Transparent)
                        ) {
                            // Borders are transparent and the text, label and placeholder are
                            // white, so only white text shows over the transparent box.
                            OutlinedTextField(value = layerName,
                                onValueChange = { layerName = it },
                                modifier = Modifier.fillMaxWidth(0.6f)
                                    .focusRequester(focusRequester)
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Color.Transparent),
                                label = { Text("Layer Name") },
                                placeholder = {
                                    Text(
                                        "Enter Layer Title",
                                        color = Color.Gray
                                    )
                                },
                                shape = RoundedCornerShape(16.dp),
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = Color.Transparent,
                                    unfocusedBorderColor = Color.Transparent,
                                    focusedPlaceholderColor = Color.White,
                                    disabledPlaceholderColor = Color.White,
                                    unfocusedPlaceholderColor = Color.White,
                                    focusedTextColor = Color.White,
                                    unfocusedTextColor = Color.White,
                                    unfocusedLabelColor = Color.White,
                                    focusedLabelColor = Color.White,
                                )
                            )
                        }
                    })
            }
        }
    }
    //// AI prompt dialog
    if (openDialog.value) {
        // An empty dismiss handler means outside taps never close the prompt dialog. Only onExit
        // or onStart close it.
        AlertDialog(onDismissRequest = {}) {
            // onExit clears the pending image and allows lesson steps again. onStart arms the
            // result flags and hands the image to the generation before clearing it.
            AiScreen(
                isPurchased = isPurchased,
                onExit = {
                    openDialog.value = false
                    aiImageWithPrompt.value = null
                    isCanShowLessonStep.value = true
                },
                onStart = { prompt: AiPrompt ->
                    openDialog.value = false
                    loadingScreen.value = true
                    errorScreen.value = true
                    aiScreen.value = true
                    viewModel.loadAiContent(context, prompt, isPurchased.value, aiImageWithPrompt.value)
                    aiImageWithPrompt.value = null
                },
                onPremium = onPremium,
                prompt = aiImageWithPrompt.value?.uri ?: ""
            )
            // Clears any earlier AI result each time the prompt dialog is shown, and logs the
            // screen view.
            LaunchedEffect(true) {
                viewModel.resetState()
                viewModel.analytics.sendEvent(
                    event = "go_to_screen",
                    params = mapOf("name" to "AI_generation")
                )
            }
        }
    }
    // Each state's dialog shows only if its own flag is armed. onStart arms loading, error and
    // result together, so whichever state arrives finds its flag set. onChangeBackground arms only
    // waiting and result; the editor's background removal arms loading and error.
    when (aiState) {
        is AiState.SUCCESS -> {
            if (aiScreen.value) {
                // Dismissing sets the flag back to true, so taps outside keep the dialog open.
                // Only onExit or done close it.
                AlertDialog(
                    onDismissRequest = { aiScreen.value = true },
                    modifier = Modifier.size(400.dp, 700.dp)
                ) {
                    // The cast repeats the when check because aiState is a delegated property,
                    // which Kotlin cannot smart-cast.
                    val bitmap = (aiState as AiState.SUCCESS).bitmap
                    // Clearing the flag here means a later WAITING state shows no spinner unless
                    // onChangeBackground arms the flag again.
                    waitingScreen.value = false
                    // done scales the result back to its original size, saves it with
                    // addAiBitmapToDb, adds it as a new layer and resets the AI state.
                    // onClearBgButton arms loading and error again before sending the current
                    // bitmap for another pass.
                    AiDeleteBackgroundScreen(
                        modifier = Modifier,
                        onExit = { aiScreen.value = false },
                        done = { result ->
                            val originalSize = viewModel.getOriginalSize(result)
                            viewModel.addAiBitmapToDb(originalSize)
                            aiScreen.value = false
                            viewModel.createAiImageLayer(
                                activeLayerIndex,
                                context,
                                layers,
                                layersCount,
                                originalSize.asImageBitmap(),
                                scope
                            )
                            isCanShowLessonStep.value = true
                            viewModel.resetState()
                        },
                        onClearBgButton = {
                            loadingScreen.value = true
                            errorScreen.value = true
                            viewModel.loadAiContent(bitmap)
                        },
                        bitmap = bitmap?.bitmap!!
                    )
                    // Keyed on true, so onResultShown runs once each time the result dialog enters
                    // composition, not on every recomposition.
                    LaunchedEffect(true) {
                        viewModel.onResultShown(context, activity)
                    }
                }
            }
        }
        is AiState.LOADING -> {
            if (loadingScreen.value) {
                // The dismiss handler is empty, so tapping outside never closes the loading
                // dialog.
                AlertDialog(onDismissRequest = {}) {
                    // The loading screen's callback clears its flag, so later LOADING states stay
                    // hidden until onStart arms it again.
                    LoadingScreen { loadingScreen.value = false }
                }
            }
        }
        is AiState.FAILURE -> {
            if (errorScreen.value) {
                // Both the dismiss and the screen's callback clear the flag. Only the callback
                // also re-enables lesson steps.
                AlertDialog(onDismissRequest = { errorScreen.value = false }) {
                    ErrorResponseScreen {
                        errorScreen.value = false
                        isCanShowLessonStep.value = true
                    }
                }
            }
        }
        is AiState.WAITING -> {
            if (waitingScreen.value) {
                // The spinner ignores dismiss requests. It goes away only when the state leaves
                // WAITING or the SUCCESS branch clears its flag.
                Dialog(onDismissRequest = {}) {
                    CircularProgressIndicator(
                        color = Color.Black,
                        strokeWidth = 5.dp
                    )
                }
            }
        }
        else -> {}
    }
    //// tutorial dialog
    if (tutorialDialog.value) {
        // usePlatformDefaultWidth = false lets the fixed 300 by 650 dp size apply instead of the
        // platform's default dialog width.
        AlertDialog(
            onDismissRequest = { tutorialDialog.value = false },
            modifier = Modifier.size(300.dp, 650.dp),
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            AiTutorialScreen(onClose = { tutorialDialog.value = false })
        }
    }
}

/**
 * Replaces the list with copyLayer's result for the active index, then makes index 0 active and
 * closes the options popup. It leaves layersCount alone; the caller sets it after this returns.
 */
internal suspend fun copyActiveLayer(
    layers: MutableState<List<Layer>>,
    context: Context,
    activeLayerIndex: MutableState<Int>,
    showLayerOptionsPopup: MutableState<Boolean>
) {
    layers.value = layers.value.copyLayer(context, activeLayerIndex.value)
    // After a copy, index 0 becomes the active layer, the same as after adding a new layer.
    activeLayerIndex.value = 0
    showLayerOptionsPopup.value = false
}

/**
 * Merges the layer at the active index with the layer at the next index, then sets the count to
 * the size mergeWith returns. Example: with four layers and index 1 active, indices 1 and 2 are
 * passed in. The active index is not changed, and the options popup stays open.
 */
internal suspend fun mergeActiveLayerWithNext(
    layers: MutableState<List<Layer>>,
    context: Context,
    activeLayerIndex: MutableState<Int>,
    layersCount: MutableState<Int>
) {
    layers.value = layers.value.mergeWith(
        context,
        activeLayerIndex.value,
        activeLayerIndex.value + 1
    )
    // This keeps layersCount equal to the list size once the merge has shrunk the list.
    layersCount.value = layers.value.size
}

/**
 * Merges through mergeAll, with the active index passed along, then makes index 0 active and sets
 * the count from the result. Unlike copyActiveLayer, it leaves the options popup open.
 */
internal suspend fun mergeAllLayers(
    layers: MutableState<List<Layer>>,
    context: Context,
    activeLayerIndex: MutableState<Int>,
    layersCount: MutableState<Int>
) {
    layers.value = layers.value.mergeAll(context, activeLayerIndex.value)
    // The merged layer is put back at index 0.
    activeLayerIndex.value = 0
    // After the merge, the count equals the size of the list that mergeAll returned.
    layersCount.value = layers.value.size
}
