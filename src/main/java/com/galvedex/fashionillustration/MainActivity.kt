/*
 * Hosts the app's navigation graph and two Compose-rendered chrome views, a bottom navigation bar
 * and a toolbar, around it. onCreate builds the rate-us manager, inflates the layout, passes the
 * NavController to both ComposeViews, and then registers a destination listener. For each
 * destination, that listener shows or hides the chrome, swaps the toolbar mode and sends screen
 * analytics. The toolbar collects toolbarMode as state, so every setToolbarMode call recomposes
 * it. Requests for the offer screen go through onPremium, which first checks the purchase status
 * in a coroutine.
 */
package com.galvedex.fashionillustration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.galvedex.common.FashionIllustrationActivity
import com.galvedex.common.ToolbarMode
import com.galvedex.common.ui.theme.FashionIllustrationTheme
import com.galvedex.common.util.RateUsManager
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_store.StoreInteractor
import com.galvedex.fashionillustration.ui.bottom_navigation.BottomNavigationComponent
import com.galvedex.fashionillustration.ui.toolbar.ToolbarComponent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), FashionIllustrationActivity {

    /**
     * Null until initView assigns it. Every use goes through a safe call, so navigation requested
     * earlier silently does nothing.
     */
    var navController: NavController? = null
    private var bottomNavBar: View? = null
    private var toolbarView: View? = null
    /**
     * The toolbar for top-level tabs, which the listener restores on the lessons, AI and projects
     * destinations. Its lambdas read navController when clicked, not when built, so a null value
     * at construction is harmless.
     */
    private val defaultToolbar = ToolbarMode.MainWithPremium(
        onSettings = {
            navController?.navigate(R.id.settingsFragment)
        },
        onPremium = {
            onPremium(false, "premium")
        }
    )
    /**
     * Before popping, sets the previous back-stack entry's "pop_back_key" saved-state value to
     * null. If there is no previous entry, only the pop runs.
     */
    private val defaultTemplateToolBar = ToolbarMode.TemplateTool(
        onBack = {
            navController?.let { controller ->
                controller.previousBackStackEntry?.savedStateHandle?.set("pop_back_key", null)
                controller.popBackStack()
            }

        },
        onPremium = {
            onPremium(false, "premium")
        }
    )
    /**
     * Starts at defaultToolbar. Replacing the value is the only way the toolbar ComposeView learns
     * it must redraw.
     */
    val toolbarMode = MutableStateFlow<ToolbarMode>(defaultToolbar)
    @Inject
    lateinit var analytics: AnalyticSender

    @Inject
    lateinit var storeInteractor: StoreInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before initRateUsLogic and the destination listener read this lateinit
        // field, or they throw. The callback logs the reason each time the prompt is shown.
        rateUsManager = RateUsManager(
            context = this,
            onRateUsShown = { reason ->
                analytics.sendEvent("show_rate_us", mapOf("reason" to reason))
            }
        )
        initRateUsLogic()

        // Order matters here. destinationListener attaches to navController, which initView
        // assigns, so swapping these calls would leave the listener never registered.
        initView()
        destinationListener()
    }

    private fun initView() {
        setContentView(R.layout.main_activity)
        // The cast throws if fragment_container does not hold a NavHostFragment.
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        navController = navHostFragment.navController

        bottomNavBar = findViewById<ComposeView>(R.id.bottom_navigation_cv).apply {
            setContent {
                FashionIllustrationTheme {
                    BottomNavigationComponent(
                        modifier = Modifier.fillMaxWidth(),
                        navController = navController
                    )
                }
            }
        }
        toolbarView = findViewById<ComposeView>(R.id.toolbar_cv).apply {
            setContent {
                FashionIllustrationTheme {
                    val modifier: Modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 12.dp)
                        .background(Color.Transparent)
                    // Collection pauses while the activity is below STARTED and resumes with the
                    // latest mode.
                    val toolbarModeState = toolbarMode.collectAsStateWithLifecycle()
                    ToolbarComponent(
                        modifier = modifier,
                        isPurchased = storeInteractor.isPurchased.collectAsStateWithLifecycle(
                            initialValue = false
                        ),
                        mode = toolbarModeState
                    )
                }
            }
        }
    }

    private fun destinationListener() {
        // Rate-us is locked only while the offer screen is current, and any other destination
        // unlocks it again. The controller also invokes this listener for the destination already
        // current when it is added.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            rateUsManager.setLocked(destination.id == R.id.offerFragment)

            // Destinations not listed here keep the previous visibility and toolbar mode.
            // Settings, drawing and template selection never set a mode, so they show whichever
            // mode was last applied.
            when (destination.id) {
                R.id.startFragment -> {
                    toolbarView?.isVisible = false
                    bottomNavBar?.isVisible = false
                }

                R.id.drawingFragment -> {
                    bottomNavBar?.isVisible = false
                    toolbarView?.isVisible = true
                }

                R.id.offerFragment -> {
                    bottomNavBar?.isVisible = false
                    toolbarView?.isVisible = false
                }

                com.galvedex.feature_lessons.R.id.lessonsFragment -> {
                    setToolbarMode(defaultToolbar)
                    bottomNavBar?.isVisible = true
                    toolbarView?.isVisible = true
                    analytics.sendEvent("go_to_screen", mapOf("screen" to "Lessons"))
                }

                R.id.aiFragment -> {
                    setToolbarMode(defaultToolbar)
                    bottomNavBar?.isVisible = true
                    toolbarView?.isVisible = true
                    analytics.sendEvent("go_to_screen", mapOf("screen" to "Ai"))
                }
                // Reports the same "Ai" screen name as aiFragment, but hides the tabs and uses the
                // back-button template toolbar.
                R.id.aiFragmentWithOutBottomNavigation -> {
                    setToolbarMode(defaultTemplateToolBar)
                    bottomNavBar?.isVisible = false
                    toolbarView?.isVisible = true
                    analytics.sendEvent("go_to_screen", mapOf("screen" to "Ai"))
                }
                com.galvedex.feature_projects.R.id.projectsFragment -> {
                    setToolbarMode(defaultToolbar)
                    bottomNavBar?.isVisible = true
                    toolbarView?.isVisible = true
                    analytics.sendEvent("go_to_screen", mapOf("screen" to "Project"))
                }
                R.id.settingsFragment -> {
                    bottomNavBar?.isVisible = false
                    toolbarView?.isVisible = true
                    analytics.sendEvent("go_to_screen", mapOf("screen" to "Settings"))
                }
                com.galvedex.feature_templates.R.id.templateSelectionFragment -> {
                    analytics.sendEvent(
                        "go_to_screen", mapOf("screen" to "Template selection")
                    )
                    bottomNavBar?.isVisible = false
                    toolbarView?.isVisible = true
                }
            }
        }
    }
    lateinit var rateUsManager: RateUsManager

    private fun initRateUsLogic() {
        lifecycle.addObserver(rateUsManager.lifecycleObserver)
    }

    override fun toggleBottomNavigationVisibility() {
        // Flips the current state without regard to the destination. The next destination change
        // overwrites it for any destination that sets visibility.
        bottomNavBar?.let { it.visibility = if (it.visibility == View.GONE) View.VISIBLE else View.GONE }
    }

    override fun setToolbarMode(mode: ToolbarMode) {
        this.toolbarMode.value = mode
    }

    override fun openLink(link: String) {
        // Failures such as no app able to handle the URI are only printed, and the user sees
        // nothing.
        try {
            val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(launchBrowser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openMainScreen() {
        // Clears the back stack down to projectsFragment, keeping it, and then navigates to the
        // projects graph, so repeated calls do not stack copies above it.
        navController?.navigate(
            resId = com.galvedex.feature_projects.R.id.projects_navigation,
            args = null,
            navOptions = NavOptions.Builder().apply {
                setPopUpTo(com.galvedex.feature_projects.R.id.projectsFragment, inclusive = false)
            }.build()
        )
    }

    override fun showRateUs(reason: String) {
        rateUsManager.showRateUs(reason)
    }

    override fun onPremium(
        isStart: Boolean,
        place: String,
    ) {
        // isPurchased suspends, so the check runs in lifecycleScope and is cancelled if the
        // activity is destroyed. When the user has already purchased, nothing happens. Otherwise
        // the offer screen receives isStart and place as "is_start" and "place".
        lifecycleScope.launch {
            if (!storeInteractor.isPurchased()) {
                navController?.navigate(
                    resId = R.id.offerFragment,
                    args = bundleOf(
                        "is_start" to isStart,
                        "place" to place
                    )
                )
            }
        }
    }

}
