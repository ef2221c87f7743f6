package com.galvedex.feature_templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.galvedex.common.ToolbarMode
import com.galvedex.common.util.onPremium
import com.galvedex.common.util.setToolbarMode
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_store.StoreInteractor
import com.galvedex.feature_free_draw.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TemplateSelectionFragment : Hilt_TemplateSelectionFragment() {

    @Inject
    lateinit var analytics: AnalyticSender

    @Inject
    lateinit var storeInteractor: StoreInteractor

    private var navController: NavController? = null
    private val viewModel: TemplatesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looked up once on creation so the click and back handlers reuse the same controller.
        navController = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Starts as false, so until the store emits, locked templates lead to the premium
            // flow.
            val isPurchased = storeInteractor.isPurchased().collectAsStateWithLifecycle(false)
            TemplateSelectionScreen(
                isPurchased = isPurchased.value,
                templates = viewModel.templates,
            ) {
                // Locked templates require a purchase; otherwise open the drawing screen
                if (it.second && !isPurchased.value) {
                    requireActivity().onPremium(place = "locked_template")
                } else {
                    // The pair's first value is the template name, passed on as the template_name
                    // argument.
                    navController?.navigate(
                        R.id.drawing_navigation,
                        bundleOf("template_name" to it.first)
                    )
                    // Sent only on the unlocked path, after the navigate call.
                    analytics.sendEvent(
                        "go_to_screen", mapOf(
                            "name" to "Template drawing"
                        )
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so the toolbar is restored each time this screen becomes visible again,
        // such as after returning from drawing.
        requireActivity().setToolbarMode(
            ToolbarMode.DefaultWithTitle(
                getString(com.galvedex.common.R.string.template_selection),
                onBackClick = { navController?.navigateUp() }
            )
        )
    }
}
