/*
 * Shows the available drawing templates as a two-column grid of cards and opens the drawing screen
 * for the one the user taps. The fragment reads the template list from TemplatesViewModel and the
 * purchase state from the store, and hands both to the composable screen. Each entry is a name
 * paired with a locked flag. A tap on a locked template while nothing is purchased starts the
 * premium flow. Otherwise the fragment navigates to the drawing graph with the template name and
 * logs a screen event. The toolbar title and back action are set again in each onStart.
 */
package com.galvedex.feature_templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.galvedex.common.ToolbarMode
import com.galvedex.common.asset_utils.TemplatesManager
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

    /**
     * The controller is looked up once in onCreate so that the click lambda and the toolbar back
     * action can use it later.
     */
    private var navController: NavController? = null
    private val viewModel: TemplatesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The state starts at false, so locked templates show the badge and lead to the
            // premium flow until the store emits true.
            val isPurchased = storeInteractor.isPurchased.collectAsStateWithLifecycle(false)
            TemplateSelectionScreen(
                isPurchased = isPurchased.value == true,
                templates = viewModel.templates,
            ) {
                // Locked templates require a purchase; otherwise open the drawing screen
                if (it.second && isPurchased.value != true) {
                    // For example, with the second template (locked) and no purchase, this runs
                    // instead of navigating, tagged with the place "locked_template".
                    requireActivity().onPremium(place = "locked_template")
                } else {
                    // The name passed here is the same asset file name the grid loads its preview
                    // from, under the templates directory.
                    navController?.navigate(
                        R.id.drawing_navigation,
                        bundleOf("template_name" to it.first)
                    )
                    // The event is sent only on the unlocked branch, after navigation is
                    // requested.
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
        // Setting the toolbar in onStart restores this screen's title and back action each time it
        // becomes visible again, for example after returning from the drawing screen.
        requireActivity().setToolbarMode(
            ToolbarMode.DefaultWithTitle(
                getString(com.galvedex.common.R.string.template_selection),
                onBack = { navController?.navigateUp() }
            )
        )
    }
}

@Composable
private fun TemplateSelectionScreen(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    templates: SnapshotStateList<Pair<String, Boolean>> = remember { mutableStateListOf() },
    onTemplateSelected: (Pair<String, Boolean>) -> Unit = {}
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize()
    ) {
        items(templates) { template ->
            val context = LocalContext.current
            // The asset is opened each time this item is composed. Its bytes are read in full when
            // the image request is built, and the use call then closes the stream, so Coil
            // receives bytes rather than a path.
            val stream = context.assets.open("${TemplatesManager.TEMPLATES_DIRECTORY}/${template.first}")
            ElevatedCard(
                onClick = {
                    onTemplateSelected(template)
                },
            modifier = Modifier
                .padding(12.dp),
                shape = RoundedCornerShape(3.dp),
                colors = CardDefaults.elevatedCardColors(
                containerColor = Color.White
                    ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 3.dp
                )
            ) {
                // Each card has a fixed height of 225 dp. The preview fills that height and is
                // centred, whatever the asset's aspect ratio.
                Box(modifier = Modifier
                    .height(225.dp)
                    .align(
                        Alignment.CenterHorizontally
                    )
                    .fillMaxWidth(), contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(stream.use { it.readBytes() })
                            .crossfade(true)
                            .build(),
                        modifier = Modifier.fillMaxHeight(),
                        contentDescription=""
                    )
                    // This uses the same rule as the click handler, so the badge marks exactly the
                    // cards that would open the premium flow. It sits at the top end and takes 20%
                    // of the box size.
                    if (template.second && !isPurchased) {
                        Image(
                            painter = painterResource(com.galvedex.common.R.drawable.premium_icon),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(end = 6.dp)
                                .fillMaxSize(0.2f),
                            contentDescription = ""
                        )
                    }
                }
            }
        }
    }
}
