/*
 * Shows AI drawing templates as a Compose list of lesson categories, read from a view model shared
 * across the activity. A tap on a lesson either sends its preview path back to the previous screen
 * in AI draw mode or opens the drawing graph with that path and a fixed template name. An
 * analytics event follows either branch. Categories whose directory name contains any of the three
 * companion constants are hidden from the list.
 */
package com.galvedex.feature_free_draw.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvedex.common.ui.lesson_category.LessonCategoryTypeDecorator
import com.galvedex.common.ui.lesson_category.LessonsCategory
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_store.StoreInteractor
import com.galvedex.feature_free_draw.R
import com.galvedex.feature_free_draw.ui.viewModels.AiViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AiFragment : Hilt_AiFragment() {
    /**
     * Scoped to the activity, so other fragments in the same activity get this same view model and
     * its lessonsState list.
     */
    private val viewModel: AiViewModel by activityViewModels()

    @Inject
    lateinit var storeInteractor: StoreInteractor

    @Inject
    lateinit var analytics: AnalyticSender

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        // A missing arguments bundle or a missing key both give false, so the default is to
        // navigate forward, not to pop back.
        val isAiDrawMode = arguments?.getBoolean(DrawingFragment.IS_AI_DRAW_KEY) ?: false
        // The same template name goes with every forward navigation, whichever lesson was tapped.
        val templateName = "default_pose_fashion_model.webp"

        return ComposeView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            setContent {
                Box(contentAlignment = Alignment.BottomCenter) {
                    // The view model's list replaces the empty remembered default, so changes to
                    // it recompose this screen.
                    AiTemplatesScreen( categories = viewModel.lessonsState) { item ->
                        if (isAiDrawMode) {
                            // The picked preview path goes back to the screen below through its
                            // saved state under POP_BACK_KEY. If there is no previous entry,
                            // nothing is stored but the pop still happens.
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                DrawingFragment.POP_BACK_KEY,
                                item.previewPath
                            )
                            // Only the AI draw branch pops back; the other branch pushes a new
                            // destination.
                            navController.popBackStack()
                        } else {
                            // The drawing graph reads the preview path under AI_KEY and the
                            // template name under TEMPLATE_NAME_KEY.
                            val bundle = Bundle().apply {
                                putString(DrawingFragment.AI_KEY, item.previewPath)
                                putString(DrawingFragment.TEMPLATE_NAME_KEY, templateName)
                            }
                            navController.navigate(R.id.drawing_navigation, bundle)
                        }
                        // Runs after either branch with the same event name and parameters, so the
                        // event does not tell the two branches apart.
                        analytics.sendEvent("go_to_screen", mapOf("name" to "Ai"))
                    }
                }
            }
        }
    }

    /**
     * The filter matches these as substrings, so HAIR hides any directory name containing "hair",
     * for example "long_hair", not just an exact match.
     */
    companion object {
        const val FASHION_MODELS = "0fashion_models"
        const val OTHER_MODELS = "1other_models"
        const val HAIR = "hair"

    }
}

/**
 * With its defaults it shows an empty list and ignores clicks, so the fragment must pass both the
 * categories and the click handler.
 */
@Composable
private fun AiTemplatesScreen(
    modifier: Modifier = Modifier,
    categories: SnapshotStateList<LessonCategoryDomain> = remember { mutableStateListOf<LessonCategoryDomain>() },
    onLessonClick: (LessonDomain) -> Unit = { }
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Hidden categories still get an item here but draw nothing, because the check is made
        // inside each item.
        items(categories) { category ->
            // Model and hair categories are not listed among the templates
            if (
                !category.directoryName.contains(AiFragment.FASHION_MODELS) &&
                !category.directoryName.contains(AiFragment.OTHER_MODELS) &&
                !category.directoryName.contains(AiFragment.HAIR)
            ) {
                // The decorator gets the full unfiltered list, including the hidden categories.
                // The modifier height and rowHeight are both 180.dp, so change them together.
                LessonsCategory(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    category = LessonCategoryTypeDecorator.from(category, categories),
                    onLessonClick = onLessonClick,
                    rowHeight = 180.dp
                )
            }
        }
    }
}
