/*
 * Shows the lesson catalogue as a Compose screen hosted in a fragment, with a floating button for
 * starting a new project. The fragment reads the category list from an activity-scoped view model
 * and the purchase state from the store, then hands both to LessonsScreen, which draws one
 * category row per entry. Taps on a lesson come back to the fragment, which either sends a
 * non-buyer to the premium flow or navigates to drawing with the lesson name and logs an analytics
 * event.
 */
package com.galvedex.feature_lessons.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.galvedex.common.ui.create_project_dialog.CreateProjectButton
import com.galvedex.common.ui.create_project_dialog.CreateProjectDialog
import com.galvedex.common.ui.lesson_category.LessonCategoryTypeDecorator
import com.galvedex.common.ui.lesson_category.LessonsCategory
import com.galvedex.common.util.onPremium
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_store.StoreInteractor
import com.galvedex.feature_free_draw.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LessonsFragment : Hilt_LessonsFragment() {

    @Inject
    lateinit var analytics: AnalyticSender

    @Inject
    lateinit var storeInteractor: StoreInteractor

    /**
     * Scoped to the host activity, so the loaded category list outlives this fragment's view and
     * is not fetched again when the fragment is recreated.
     */
    private val viewModel: LessonsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            setContent {
                // Until the store flow emits, the initial false is used, so premium lessons count
                // as locked on the first frames; comparing with true also maps a null emission to
                // false.
                val isPremiumUser = storeInteractor.isPurchased.collectAsStateWithLifecycle(false).value == true

                // BottomCenter alignment places the create-project button over the bottom of the
                // list rather than below it.
                Box(contentAlignment = Alignment.BottomCenter) {
                    LessonsScreen(onLessonClick = {
                        // Premium lessons are locked until the user has purchased
                        if (it.isPremium && !isPremiumUser) {
                            // The place label is passed through to onPremium; the return then
                            // leaves the click lambda, so a locked lesson neither navigates nor
                            // sends the screen event.
                            requireActivity().onPremium(place = "locked_lesson")
                            return@LessonsScreen
                        }
                        navController.navigate(
                            R.id.drawing_navigation, bundleOf("lesson_name" to it.name)
                        )
                        analytics.sendEvent(
                            "go_to_screen",
                            mapOf("name" to "Lesson drawing")
                        )
                    }, categories = viewModel.lessonsState, isPurchased = isPremiumUser)
                    CreateProjectButton(findNavController())
                }
            }
        }
    }
}

@Composable
fun LessonsScreen(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    categories: SnapshotStateList<LessonCategoryDomain> = remember { mutableStateListOf() },
    onLessonClick: (LessonDomain) -> Unit = {}
) {
    // Each category row is 24.dp from the next, and the 16.dp horizontal and top padding sit
    // inside the full-size bounds.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Because categories is a snapshot list, rows appear as the view model appends them; the
        // decorator gets both the single category and the whole list.
        items(categories) { category ->
            LessonsCategory(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                isPurchased = isPurchased,
                category = LessonCategoryTypeDecorator.from(category, categories),
                onLessonClick = onLessonClick,
                rowHeight = 180.dp,
            )
        }
    }
}

/**
 * The inner call passes createDialogIsShown, a parameter this function lacks, so it resolves to the
 * imported CreateProjectButton rather than recursing.
 */
@Composable
fun CreateProjectButton(
    controller: NavController? = null
) {
    // One remembered flag drives both the clickable box and the dialog, so tapping opens the
    // dialog and each dialog choice resets it to false before navigating.
    val createDialogIsShown = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .clickable { createDialogIsShown.value = true },
        contentAlignment = Alignment.TopStart
    ) {
        CreateProjectButton(
            createDialogIsShown = createDialogIsShown
        )
    }

    // With the default null controller, choosing either option just closes the dialog without
    // navigating.
    CreateProjectDialog(
        isShown = createDialogIsShown,
        onChooseTemplate = {
            createDialogIsShown.value = false
            controller?.navigate(com.galvedex.feature_templates.R.id.templates_navigation)
        },
        onFreeDrawing = {
            createDialogIsShown.value = false
            controller?.navigate(com.galvedex.feature_free_draw.R.id.drawing_navigation)
        }
    )
}

/**
 * Relies on every LessonsScreen default: an empty remembered list, not purchased, and a no-op
 * click handler.
 */
@Composable
private fun Preview() {
    LessonsScreen()
}
