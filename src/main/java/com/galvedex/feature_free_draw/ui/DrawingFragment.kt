/*
 * Hosts the drawing workspace as a Compose screen with three modes (drawing, result and
 * endless-lesson picker), chosen by the string in drawingViewModel.screenMode. onCreate reads the
 * navigation arguments to load a project, lesson or template, and installs a back handler whose
 * effect depends on the current mode. onCreateView builds the Compose tree, switches screens when
 * the mode changes, and feeds an AI clothing image from the arguments and from a value posted back
 * on this back-stack entry. onCreate must run before onCreateView, because the view code
 * dereferences the NavController stored there with !!.
 */
package com.galvedex.feature_free_draw.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.map
import com.galvedex.common.ui.theme.FashionIllustrationTheme
import com.galvedex.common.util.onPremium
import com.galvedex.common.util.openMainScreen
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_store.StoreInteractor
import com.galvedex.feature_draw_screen.ai.AiScreenViewModel
import com.galvedex.feature_draw_screen.ui.ChooseLessonScreen
import com.galvedex.feature_draw_screen.ui.DrawingScreen
import com.galvedex.feature_free_draw.R
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import com.galvedex.feature_free_draw.ui.viewModels.LessonsViewModel
import com.galvedex.feature_free_draw.ui.viewModels.ProjectsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

const val ON_REDO = "on_redo"
const val ON_UNDO = "on_undo"

@AndroidEntryPoint
internal class DrawingFragment : Hilt_DrawingFragment() {

    /**
     * Set by both the AI_KEY and TEMPLATE_NAME_KEY arguments; CreateTemplateLayer prefers it over
     * projectsViewModel.templateName. It is a plain field, not Compose state, so changing it later
     * does not trigger recomposition.
     */
    private var templateName: String? = null
    /**
     * Captured in onCreate and read with !! in onCreateView, so it relies on the fragment
     * lifecycle calling onCreate first.
     */
    private var navController: NavController? = null

    /**
     * All four view models are scoped to this fragment, so they are dropped when it is destroyed.
     */
    private val drawingViewModel: DrawingViewModel by viewModels()
    private val lessonsViewModel: LessonsViewModel by viewModels()
    private val projectsViewModel: ProjectsViewModel by viewModels()
    private val aiScreenViewModel: AiScreenViewModel by viewModels()

    @Inject
    lateinit var analytics: AnalyticSender

    @Inject
    lateinit var storeInteractor: StoreInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navController = findNavController()

        parseArguments()

        // Registered with the fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed. Because it is always enabled, back presses never reach the
        // default handler while this fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The when has no else branch, so a mode value other than the three constants
                    // consumes the back press and does nothing.
                    when (drawingViewModel.screenMode.value) {
                        DRAW_SCREEN_MODE -> {
                            // In draw mode, back raises the exit-project flag instead of leaving
                            // the screen.
                            drawingViewModel.exitProjectDialog.value = true
                        }

                        RESULT_SCREEN_MODE -> requireActivity().openMainScreen()

                        CHOOSE_ENDLESS_LESSON_MODE -> {
                            // Back from the endless-lesson picker returns to drawing without
                            // changing the loaded lesson.
                            drawingViewModel.screenMode.value = DRAW_SCREEN_MODE
                        }
                    }
                }
            })
    }

    private fun parseArguments() {
        // Any non-null arguments bundle clears this flag at the first block, so the "go_to_screen"
        // event is sent only when the fragment was opened with no arguments at all.
        var analyticsIsNeedToSent = true

        arguments?.let {
            // getInt returns 0 for a missing key, so 0 means "no project to load".
            val projectId = it.getInt(PROJECT_ID_KEY)

            if (projectId != 0) {
                projectsViewModel.loadProject(requireContext(), projectId)
            }
            analyticsIsNeedToSent = false
        }

        // The lesson is loaded with a null endless target, which marks it as a lesson opened
        // directly rather than picked in endless mode.
        arguments?.let {
            it.getString(LESSON_NAME_KEY)?.let {
                analyticsIsNeedToSent = false
                lessonsViewModel.loadLesson(it, null)
            }
        }

        // The AI_KEY value is also read again in onCreateView as the asset path of the AI image.
        arguments?.let {
            it.getString(AI_KEY)?.let {
                analyticsIsNeedToSent = false
                templateName = it
                projectsViewModel.templateName.value = it
            }
        }

        // This block runs after the AI_KEY one, so when both keys are present the template name
        // wins.
        arguments?.let {
            it.getString(TEMPLATE_NAME_KEY)?.let {
                analyticsIsNeedToSent = false
                templateName = it
                projectsViewModel.templateName.value = it
            }
        }

        if (analyticsIsNeedToSent) {
            analytics.sendEvent(
                "go_to_screen", mapOf("name" to "Free drawing")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Renders the whole Compose view through an offscreen hardware layer.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Starts from the AI_KEY argument. Because it is Compose state, each replacement
        // recomposes DrawingScreen with the new image.
        val aiImageUpdater = mutableStateOf(returnPathImage(arguments?.getString(AI_KEY)))

        // Reads a String that another destination sets on this entry's saved state before popping
        // back here. Observation is tied to the view lifecycle, and LiveData redelivers its latest
        // value, so a recreated view receives the last posted path again.
        navController!!.currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            POP_BACK_KEY
        )?.observe(this@DrawingFragment.viewLifecycleOwner) {
            // Each posted path replaces the current AI image, and a null or empty path clears it.
            aiImageUpdater.value = returnPathImage(it)
        }

        setContent {
            // remember keeps one mapped flow across recompositions. A null purchase state counts
            // as not purchased, and the value is false until the first emission.
            val isPurchased = remember { storeInteractor.isPurchased.map { it == true } }.collectAsStateWithLifecycle(false)

            // Shared by DrawingScreen, which clears it from when its AI dialog opens until that AI
            // flow ends, and Lessons, whose clue and endless-drawing dialogs show only while it is
            // true.
            val isCanShowLessonStep = remember { mutableStateOf(true) }

            HandleProjectLoading(drawingViewModel, lessonsViewModel, projectsViewModel)
            ToolbarHandler(requireActivity(), drawingViewModel)

            FashionIllustrationTheme {
                // Keyed on the mode string, so every assignment to screenMode animates to the
                // matching branch below.
                AnimatedContent(
                    targetState = drawingViewModel.screenMode.value, label = ""
                ) { screenMode ->
                    when (screenMode) {
                        DRAW_SCREEN_MODE -> {
                            DrawScreenDialogs(
                                drawingViewModel, projectsViewModel, lessonsViewModel, navController
                            )

                            // Children of the Box are stacked in order, so the lesson overlay and
                            // the template layer are drawn above the canvas.
                            Box(modifier = Modifier.fillMaxSize()) {
                                DrawingScreen(
                                    modifier = Modifier.fillMaxSize(),
                                    isPurchased = isPurchased,
                                    isCanShowLessonStep = isCanShowLessonStep,
                                    width = drawingViewModel.width,
                                    alpha = drawingViewModel.alpha,
                                    color = drawingViewModel.color,
                                    blendMode = drawingViewModel.blendMode,
                                    brushBitmap = drawingViewModel.brushBitmap,
                                    undoIsActive = drawingViewModel.undoIsActive,
                                    redoIsActive = drawingViewModel.redoIsActive,
                                    layers = drawingViewModel.layers,
                                    activeLayerIndex = drawingViewModel.activeLayerIndex,
                                    layersCount = drawingViewModel.layersCount,
                                    toolbarAction = drawingViewModel.toolbarAction,
                                    onToolbarActionHandled = { drawingViewModel.toolbarAction.value = "" },
                                    onToolSelected = {
                                        if (it.isUnlocked || isPurchased.value) {
                                            // Returning true lets the tool be selected; it is
                                            // allowed when the tool is unlocked or the user has
                                            // purchased.
                                            true
                                        } else {
                                            // A locked tool for a non-purchaser opens the premium
                                            // screen and returns false, so the selection is
                                            // refused.
                                            requireActivity().onPremium(place = "premium")
                                            false
                                        }
                                    },
                                    activity = requireActivity(),
                                    viewModel = aiScreenViewModel,
                                    aiImageWithPrompt = aiImageUpdater,
                                    onOpenTemplates = {
                                        navController?.navigate(
                                            resId = R.id.aiFragmentWithOutBottomNavigation,
                                            args = Bundle().apply { putBoolean(IS_AI_DRAW_KEY, true) },
                                        )
                                    },
                                    onPremium = {
                                        if (!isPurchased.value) {
                                            // Already-purchased users get no premium screen from
                                            // this callback.
                                            requireActivity().onPremium(place = "premium")
                                        }
                                    },
                                )

                                // The lesson overlay appears only once a lesson has been loaded.
                                lessonsViewModel.lesson.value?.let {
                                    Lessons(
                                        project = projectsViewModel.projectFromStorage.value,
                                        lesson = it,
                                        lessonStep = lessonsViewModel.lessonStep,
                                        onEndlessDrawing = {
                                            drawingViewModel.screenMode.value = CHOOSE_ENDLESS_LESSON_MODE
                                        },
                                        layers = drawingViewModel.layers,
                                        layersCount = drawingViewModel.layersCount,
                                        isCanShowLessonStep = isCanShowLessonStep,
                                    )
                                }

                                // Example: when opened with TEMPLATE_NAME_KEY "x", the field holds
                                // "x" and is used; with no such argument the view model's value is
                                // read on each recomposition.
                                CreateTemplateLayer(
                                    layers = drawingViewModel.layers,
                                    layersCount = drawingViewModel.layersCount,
                                    templateName = templateName ?: projectsViewModel.templateName.value,
                                )
                            }
                        }

                        RESULT_SCREEN_MODE -> {
                            // Nothing is shown in result mode until a saved project exists; this
                            // check guards the !! read below.
                            if (projectsViewModel.savedProject.value == null) return@AnimatedContent

                            ResultScreen(
                                requireActivity(),
                                lessonsViewModel.lesson.value,
                                lessonsViewModel.lessonStep,
                                projectsViewModel.savedProject.value!!,
                                analytics
                            )
                        }

                        CHOOSE_ENDLESS_LESSON_MODE -> {
                            // The key never changes, so lessons load once each time the picker
                            // enters composition. Leaving the picker and coming back reloads them.
                            LaunchedEffect(true) {
                                lessonsViewModel.loadAllLessons()
                            }

                            // With no lesson loaded, the picker falls back to the "cloth" type.
                            ChooseLessonScreen(
                                isPurchased = isPurchased.value,
                                // Lessons of the other type: models after cloth, cloth after a model.
                                type = lessonsViewModel.lesson.value?.endlessDrawingTargetLesson ?: "cloth",
                                categories = lessonsViewModel.lessonsForEndlessDrawing,
                                onLessonClick = {
                                    if (it.isPremium && !isPurchased.value) {
                                        // Premium lessons are opened only for purchasers; others
                                        // get the premium screen tagged "locked_lesson".
                                        requireActivity().onPremium(
                                            false,
                                            place = "locked_lesson",
                                        )
                                    } else {
                                        // Only the first pick of an endless chain records the
                                        // starting lesson's type; later picks keep that original
                                        // value.
                                        if (projectsViewModel.firstLessonTypeIfEndless == null) {
                                            projectsViewModel.firstLessonTypeIfEndless =
                                                lessonsViewModel.lesson.value?.type
                                        }
                                        drawingViewModel.screenMode.value = DRAW_SCREEN_MODE

                                        // The new lesson's target is the current lesson's type, read
                                        // before loadLesson replaces it.
                                        lessonsViewModel.loadLesson(
                                            lessonName = it.name,
                                            endlessTargetType = lessonsViewModel.lesson.value?.type
                                        )
                                        // The new lesson starts from its first step.
                                        lessonsViewModel.lessonStep.intValue = 0
                                    }
                                }
                            )
                        }
                    }
                }

                // Drawn after the AnimatedContent, so the loader covers any mode while either view
                // model reports loading.
                AnimatedVisibility(
                    visible = lessonsViewModel.showLoader.value || projectsViewModel.showLoader.value
                ) {
                    Loader()
                }
            }
        }
    }

    /**
     * Maps a preview asset path to its full-size asset and clothing type,
     * and decodes the bitmap from the app assets.
     */
    private fun returnPathImage(path: String?): AiBitmap? {
        // Null or empty paths give no image at all, not an AiBitmap with a null bitmap.
        if (path.isNullOrEmpty()) return null
        // Every "preview" in the path is replaced. Hats and shoes map to "5" and everything else
        // to "10", e.g. "hat_preview.png" becomes "hat_5.png" and "dress_preview.png" becomes
        // "dress_10.png".
        val newPath = when {
            path.contains("hat") -> {
                path.replace("preview", "5")
            }

            path.contains("shoes") -> {
                path.replace("preview", "5")
            }

            else -> {
                path.replace("preview", "10")
            }
        }
        // The first match wins, so a path containing both "top" and "coat" is typed "top". A path
        // matching none of these gives an empty type.
        val type = when {
            newPath.contains("top") -> "top"
            newPath.contains("dress") -> "dress"
            newPath.contains("coat") -> "coat"
            newPath.contains("shirt") -> "shirt"
            newPath.contains("skirt") -> "skirt"
            newPath.contains("pants") -> "pants"
            newPath.contains("hat") -> "hat"
            newPath.contains("shoes") -> "shoes"
            else -> ""
        }

        // The stream is closed by use after decoding. If the fragment has no context, the bitmap
        // is null but an AiBitmap is still returned.
        val bitmap = if (newPath.isEmpty()) null
        else context?.assets?.open(newPath)?.use {
            BitmapFactory.decodeStream(it)
        }

        // The clothing type is carried in the uri field, not a real URI.
        return AiBitmap(
            uri = type,
            bitmap = bitmap,
        )
    }

    companion object {
        /**
         * Argument and saved-state keys, plus the three screenMode values compared in the back
         * handler and in the AnimatedContent branches.
         */
        const val PROJECT_ID_KEY = "project_id"
        const val LESSON_NAME_KEY = "lesson_name"
        const val IS_AI_DRAW_KEY = "is_ai_draw_key"
        const val AI_KEY = "ai_key"
        const val POP_BACK_KEY = "pop_back_key"
        const val DRAW_SCREEN_MODE = "draw"
        const val RESULT_SCREEN_MODE = "result"
        const val CHOOSE_ENDLESS_LESSON_MODE = "endless"
        const val TEMPLATE_NAME_KEY = "template_name"
    }
}
