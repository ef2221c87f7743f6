package com.galvedex.feature_lessons.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.galvedex.common.util.onPremium
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_store.StoreInteractor
import com.galvedex.feature_free_draw.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LessonsFragment : Fragment() {

    @Inject
    lateinit var analytics: AnalyticSender

    @Inject
    lateinit var storeInteractor: StoreInteractor

    /**
     * Scoped to the activity, so the loaded categories survive this fragment being recreated or
     * navigated back to, and are not loaded again.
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
                // Starts as false, so premium lessons show as locked until the store's purchase
                // flow emits its first value.
                val isPremiumUser by storeInteractor.isPurchased().collectAsStateWithLifecycle(false)

                Box(contentAlignment = Alignment.BottomCenter) {
                    LessonsScreen(onLessonClick = {
                        // Premium lessons are locked until the user has purchased
                        if (it.isPremium && !isPremiumUser) {
                            requireActivity().onPremium(place = "locked_lesson")
                            // Returning here skips both the navigation and the analytics event for
                            // locked lessons.
                            return@LessonsScreen
                        }
                        navController.navigate(
                            R.id.drawing_navigation, bundleOf("lesson_name" to it.name)
                        )
                        analytics.sendEvent(
                            "go_to_screen",
                            mapOf("name" to "Lesson drawing")
                        )
                    }, lessonCategories = viewModel.lessonsState, isPremiumUser = isPremiumUser)
                    // Drawn after the lesson list inside the Box, so it sits on top of it, aligned
                    // at the bottom center.
                    CreateProjectButton(findNavController())
                }
            }
        }
    }
}
