/*
 * Shows a looping loader animation, then leaves the screen by one of two paths. One is a timer
 * that fires after LOAD_DELAY; the other fires one second after the store's enable flow emits
 * true. Both paths call goToMainScreen with the current purchase state. goToMainScreen pops this
 * screen off the back stack, then opens the projects graph or the premium screen.
 */
package com.galvedex.fashionillustration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galvedex.common.util.onPremium
import com.galvedex.core_store.StoreInteractor
import com.galvedex.common.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Splash screen: waits for the store, then opens the projects or the premium screen. */
@AndroidEntryPoint
class StartFragment: Hilt_StartFragment() {
    /**
     * Set in onCreate, so goToMainScreen can navigate after the pop.
     */
    private var navController: NavController? = null

    @Inject
    lateinit var storeInteractor: StoreInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navController = findNavController()
    }

    /**
     * Popping first keeps this screen off the back stack. pass true opens the projects graph;
     * false calls onPremium with the source "start".
     */
    private fun goToMainScreen(fragment: StartFragment, pass: Boolean) {
        fragment.findNavController().popBackStack()

        if (pass) {
            fragment.navController?.navigate(com.galvedex.feature_projects.R.id.projects_navigation)
        } else {
            fragment.requireActivity().onPremium(true, "start")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is the fallback, which navigates after 10 s whatever the store state is. It runs on
        // lifecycleScope, so destroying the fragment cancels it.
        lifecycleScope.launch {
            delay(LOAD_DELAY)
            goToMainScreen(this@StartFragment, storeInteractor.isPurchased())
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // The state starts as null until the flow emits. Null and false both leave the
                // screen waiting.
                val enableState = storeInteractor.getStoreEnable().collectAsState(initial = null)

                // The effect is keyed on the value, so it restarts on each change. For example,
                // false then true starts the 1000 ms wait, and another change within it cancels
                // that wait.
                LaunchedEffect(enableState.value) {
                    if (enableState.value == true) {
                        delay(1000)
                        goToMainScreen(this@StartFragment, storeInteractor.isPurchased())
                    }
                }
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.start_screen_loader))
                    val modifier = Modifier
                        .fillMaxSize(0.5f)
                        .clip(RoundedCornerShape(15.dp))

                    // Plays at half size and loops with no set end, reversing on each repeat.
                    LottieAnimation(
                        composition,
                        modifier = modifier,
                        iterations = Int.MAX_VALUE,
                        reverseOnRepeat = true
                    )

                }
            }
        }
    }

    companion object {
        const val LOAD_DELAY = 10_000L
    }
}
