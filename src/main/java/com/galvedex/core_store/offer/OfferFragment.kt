package com.galvedex.core_store.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.galvedex.common.util.openMainScreen
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_store.StoreInteractor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OfferFragment : Fragment() {

    companion object {
        const val POP_BACK_KEY = "pop_back_key"
        const val IS_START_KEY = "is_start"
        const val IS_SHOWING_KEY = "offer_is_showing"

        const val ANALYTIC_PLACE_KEY = "place"
    }

    @Inject
    lateinit var storeInteractor: StoreInteractor

    @Inject
    lateinit var analytics: AnalyticSender

    private var isStart: Boolean = false
    private var place: String = "premium"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, so "offer.show" is sent again each time
        // the fragment is recreated.
        parseArgumens()
        // Swallows system back while this fragment is at least started, so the screen is left only
        // through close().
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing;
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val purchased = storeInteractor.isPurchased().collectAsState(initial = false).value
                val buyError = storeInteractor.isCancelled().collectAsState(initial = false).value
                val shouldShowBuyError = remember { mutableStateOf(false) }
                // Restarts only when buyError changes. A true value latches the flag, which then
                // hides the close button.
                LaunchedEffect(buyError) {
                    if (buyError) {
                        shouldShowBuyError.value = true
                    }
                }
                // Keyed on purchased, so close() runs once when it becomes true. The initial false
                // keeps the screen open until the store emits.
                LaunchedEffect(purchased) {
                    if (purchased) {
                        close()
                    }
                }
                val products = storeInteractor.getProducts()
                val productList = products.collectAsStateWithLifecycle(initial = emptyList())
                val showBuyError = remember { mutableStateOf(false) }
                val drawCloseButton = isStart && !shouldShowBuyError.value
                val isAvailable = storeInteractor.isTrialAvailable().collectAsStateWithLifecycle(initial = false)
                OfferScreen(
                    isFreeTrialAvailable = isAvailable,
                    weekProduct = productList.value.firstOrNull { it.productId == "1weeksub" },
                    monthProduct = productList.value.firstOrNull { it.productId == "1monthsub" },
                    drawCloseButton = drawCloseButton,
                    close = { close() },
                    buy = {
                        val result = storeInteractor.buy(requireActivity(), it)
                        showBuyError.value = !result
                    },
                )
                AnimatedVisibility(visible = showBuyError.value) {
                    AlertDialog(
                        onDismissRequest = { showBuyError.value = false },
                        confirmButton = {
                            TextButton(onClick = { showBuyError.value = false }) { }
                        },
                        title = { },
                        text = { },
                        shape = RoundedCornerShape(5.dp),
                        containerColor = Color.White,
                        textContentColor = Color.Black,
                        iconContentColor = Color.Black
                    )
                }
            }
        }
    }

    private fun parseArgumens() {
        // Missing arguments fall back to a non-start offer with place "premium".
        isStart = arguments?.getBoolean(IS_START_KEY, false) ?: false
        place = arguments?.getString(ANALYTIC_PLACE_KEY) ?: "premium"
        analytics.sendEvent(
            event = "offer.show",
            mapOf(
                "source" to if (isStart) "start_offer" else "offer",
                ANALYTIC_PLACE_KEY to place
            )
        )
    }

    private fun close() {
        analytics.sendEvent(
            event = "offer.close",
            mapOf(
                "source" to if (isStart) "start_offer" else "offer",
                ANALYTIC_PLACE_KEY to place
            )
        )
        // A start offer removes itself and opens the main screen. Otherwise POP_BACK_KEY is set on
        // the previous entry so that screen can see the offer closed. With no previous entry, the
        // set is skipped and the fragment just navigates up.
        if (isStart) {
            findNavController().popBackStack()
            requireActivity().openMainScreen()
        } else {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(POP_BACK_KEY, null)
            findNavController().navigateUp()
        }
    }
}
