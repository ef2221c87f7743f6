/*
 * Shows the subscription offer: a fragment hosts a Compose screen with a looping video, a weekly
 * and a monthly plan, a buy button and an expandable terms panel. The fragment reads its arguments
 * and sends a show event in onCreate. In onCreateView it collects purchase, cancellation, product
 * and trial flows from StoreInteractor and passes them to OfferScreen. OfferScreen keeps only UI
 * state, the selected plan and whether the info panel is open, and reports taps through onClose
 * and onBuy. close() is the way out of the screen: it sends a close event and then either opens
 * the main screen or navigates up, and it also runs by itself once a purchase is seen.
 */
package com.galvedex.core_store.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.galvedex.common.util.openMainScreen
import com.galvedex.core_analytics.AnalyticEvents
import com.galvedex.core_analytics.AnalyticKeys
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_analytics.AnalyticsSources
import com.galvedex.core_store.R
import com.galvedex.core_store.StoreInteractor
import com.galvedex.core_store.domain.StoreProduct
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt fills storeInteractor and analytics by field injection before onCreate runs, and
 * parseArguments depends on that because it sends an analytics event straight away.
 */
@AndroidEntryPoint
class OfferFragment : Hilt_OfferFragment() {

    /**
     * IS_START_KEY and ANALYTIC_PLACE_KEY are read from the arguments in parseArguments. close()
     * writes POP_BACK_KEY into the previous back stack entry. ANALYTIC_PLACE_KEY is both the
     * argument key and the analytics parameter name.
     */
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

    /**
     * Set from the arguments before any view exists. isStart chooses the analytics source, which
     * close control is drawn and how close() leaves.
     */
    private var isStart: Boolean = false
    /**
     * Reported as the place when the caller passes none. parseArguments falls back to the same
     * value.
     */
    private var place: String = "premium"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseArguments()
        // The callback is enabled and tied to this fragment's lifecycle, so while the fragment is
        // started every system back press is consumed. That leaves close() as the way out that
        // this screen offers.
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
                // Comparing with true means anything other than true, including the initial false,
                // counts as not purchased.
                val purchased = storeInteractor.isPurchased.collectAsState(initial = false).value == true
                val buyError = storeInteractor.isCancelled().collectAsState(initial = false).value == true
                val shouldShowBuyError = remember { mutableStateOf(false) }
                // Restarts only when buyError changes. A true value latches the flag, which then
                // turns the start offer's skip link into the cross.
                LaunchedEffect(buyError) {
                    if (buyError) {
                        shouldShowBuyError.value = true
                    }
                }
                // Runs whenever purchased changes. When it becomes true, the offer closes without
                // a tap, so a finished purchase sends OFFER_CLOSE and leaves the same way as the
                // close control does.
                LaunchedEffect(purchased) {
                    if (purchased) {
                        close()
                    }
                }
                val products = storeInteractor.products
                // Starts from an empty list, so the product lookups below give null and the prices
                // show "..." until the store delivers products.
                val productList = products.collectAsStateWithLifecycle(initialValue = emptyList())
                // Kept apart from shouldShowBuyError. This flag is set from buy()'s return value
                // and drives the no-connection dialog, and it is cleared again when the dialog is
                // dismissed.
                val showBuyError = remember { mutableStateOf(false) }
                // Passed as isStartOffer. With isStart true and no cancellation it is true, and
                // OfferScreen draws the skip text under the title. After a cancellation, or
                // whenever isStart is false, it is false and the cross in the top end corner is
                // drawn instead.
                val drawCloseButton = isStart && !shouldShowBuyError.value
                // The initial false hides the monthly trial badge and keeps the button on its
                // continue label until the flow reports a value.
                val isAvailable = storeInteractor.isTrialAvailable().collectAsStateWithLifecycle(initialValue = false)
                // Plans are matched by the ids "1weeksub" and "1monthsub", and an id that is not
                // in the list gives null. In onBuy, a false result from buy() opens the dialog and
                // a true result keeps it hidden.
                OfferScreen(
                    isTrial = isAvailable,
                    weekProduct = productList.value?.firstOrNull { it.productId == "1weeksub" },
                    monthProduct = productList.value?.firstOrNull { it.productId == "1monthsub" },
                    isStartOffer = drawCloseButton,
                    onClose = { close() },
                    onBuy = {
                        // No product is loaded yet: nothing to buy.
                        if (it == null) return@OfferScreen
                        val result = storeInteractor.buy(requireActivity(), it)
                        showBuyError.value = !result
                    },
                )
                // Both the OK button and a dismiss request reset showBuyError, which hides the
                // dialog until the next failed buy() call.
                AnimatedVisibility(visible = showBuyError.value) {
                    AlertDialog(
                        onDismissRequest = { showBuyError.value = false },
                        confirmButton = {
                            TextButton(onClick = { showBuyError.value = false }) { Text(stringResource(com.galvedex.common.R.string.OK)) }
                        },
                        title = { Text(stringResource(R.string.no_connection)) },
                        text = { Text(stringResource(R.string.check_internet)) },
                        shape = RoundedCornerShape(5.dp),
                        containerColor = Color.White,
                        textContentColor = Color.Black,
                        iconContentColor = Color.Black
                    )
                }
            }
        }
    }

    /**
     * Called from onCreate, so it runs each time the fragment is created. Each run sends one
     * OFFER_SHOW event carrying the source (start offer or regular offer) and the place.
     */
    private fun parseArguments() {
        isStart = arguments?.getBoolean(IS_START_KEY, false) ?: false
        place = arguments?.getString(ANALYTIC_PLACE_KEY) ?: "premium"
        analytics.sendEvent(
            event = AnalyticEvents.OFFER_SHOW,
            mapOf(
                AnalyticKeys.SOURCE to
                    if (isStart) AnalyticsSources.START_OFFER else AnalyticsSources.OFFER,
                ANALYTIC_PLACE_KEY to place
            )
        )
    }

    /**
     * Sends OFFER_CLOSE with the same source and place as the show event. For example, isStart
     * true with place "premium" reports START_OFFER and "premium".
     */
    private fun close() {
        analytics.sendEvent(
            event = AnalyticEvents.OFFER_CLOSE,
            mapOf(
                AnalyticKeys.SOURCE to
                    if (isStart) AnalyticsSources.START_OFFER else AnalyticsSources.OFFER,
                ANALYTIC_PLACE_KEY to place
            )
        )
        if (isStart) {
            // On the start offer this fragment is popped and the activity is asked to open the
            // main screen, instead of returning to an earlier screen.
            findNavController().popBackStack()
            requireActivity().openMainScreen()
        } else {
            // POP_BACK_KEY is written into the previous entry's savedStateHandle before
            // navigateUp, so the screen below can observe the key when it returns. The stored
            // value is null.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(POP_BACK_KEY, null)
            findNavController().navigateUp()
        }
    }
}

/**
 * Reads only the products and the trial flag; every purchase or close decision goes back through
 * onBuy and onClose. The defaults let the preview call it with isStartOffer alone.
 */
@Composable
fun OfferScreen(
    modifier: Modifier = Modifier,
    isTrial: State<Boolean> = remember { mutableStateOf(false) },
    weekProduct: StoreProduct? = null,
    monthProduct: StoreProduct? = null,
    isStartOffer: Boolean,
    onClose: () -> Unit = {},
    onBuy: (StoreProduct?) -> Unit = {}
) {

    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    val scrollState = rememberScrollState()

    // Toggled by the More info row. It drives the arrow rotation and the expanding panel at the
    // bottom.
    val showingMoreInfo = remember { mutableStateOf(false) }

    // The monthly plan is selected at first. Tapping either card changes the selection, and the
    // main button buys whichever plan is selected.
    val isMonthSubActive = remember { mutableStateOf(true) }

    // The whole screen scrolls, so the info panel at the bottom can still be reached once it
    // expands.
    Column(
        modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(0.8f),
            contentAlignment = Alignment.TopCenter
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(R.string.offer_title),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // Exactly one close control is drawn: the text link under the title when
                // isStartOffer is true, otherwise the cross in the top end corner of the 80% wide
                // header box.
                if (isStartOffer) {
                    ClosingByText { onClose() }
                }

            }

            if (!isStartOffer) {
                ClosingByCross(Modifier.align(Alignment.TopEnd)) { onClose() }
            }

        }

        // The android.resource URI built from the package name and the raw resource id points the
        // player at the bundled video. An aspect ratio of 1.02 makes the height slightly less than
        // the width.
        Video(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.02f),
            uri = "android.resource://${context.packageName}/${R.raw.offer_video}"
        )

        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(R.string.offer_title_2),
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .padding(bottom = 20.dp),
                textAlign = TextAlign.Center
            )

            // The weekly card always shows its badge, because isTrial is fixed to true, with the
            // user-choice text. A tap selects the week plan and calls onBuy at once with
            // weekProduct, which is still null before products load.
            Sub(
                modifier = Modifier
                    .fillMaxWidth(0.9f),
                isActive = !isMonthSubActive.value,
                isTrial = true,
                title = stringResource(R.string.offer_1_week),
                price = weekProduct?.price ?: "...",
                trialText = stringResource(R.string.offer_user_choice)
            ) {
                isMonthSubActive.value = false
                onBuy(weekProduct)
            }

            // The monthly badge appears only while a trial is available. A tap selects the month
            // plan and calls onBuy at once with monthProduct.
            Sub(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(top = 8.dp),
                isActive = isMonthSubActive.value,
                isTrial = isTrial.value,
                title = stringResource(R.string.offer_1_month),
                price = monthProduct?.price ?: "...",
                trialText = stringResource(R.string.offer_three_days_for_free)
            ) {
                isMonthSubActive.value = true
                onBuy(monthProduct)
            }

            // Buys the selected plan. Because month is selected by default, a tap before any card
            // was touched buys monthProduct.
            Button(
                onClick = { onBuy(if (isMonthSubActive.value) monthProduct else weekProduct) },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Black,
                    contentColor = Color.White
                )
            ) {

                // The label reads "try for free" only when a trial is available and the month plan
                // is selected. For example, a trial with the week plan selected shows "continue".
                Text(
                    text = if (!isTrial.value || !isMonthSubActive.value) {
                        stringResource(R.string.offer_continue)
                    } else {
                        stringResource(R.string.offer_try_for_free)
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

            }

            Text(
                text = stringResource(R.string.offer_subscriptions_renews_auto),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(0.9f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )

            Row(
                Modifier
                    .padding(top = 10.dp, bottom = 15.dp)
                    .clickable {
                        // Flips the flag first and then runs scrollToMoreInfo in the scope from
                        // rememberCoroutineScope, which is cancelled when OfferScreen leaves
                        // composition.
                        showingMoreInfo.value = !showingMoreInfo.value
                        coroutineScope.launch { scrollToMoreInfo(scrollState, showingMoreInfo) }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.offer_more_info)
                )
                // Animates between 0 and 180 degrees, so the arrow points up while the panel is
                // open.
                val arrowRotation by animateFloatAsState(
                    targetValue = if (showingMoreInfo.value) 180f else 0f,
                    label = ""
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "",
                    modifier = Modifier.rotate(arrowRotation)
                )
            }

            AnimatedVisibility(
                visible = showingMoreInfo.value,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
            ) {

                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = when {
                            // The three conditions cover every combination of the two flags, so
                            // the else branch is there only because a when used as a value needs
                            // one. "..." fills the price argument until the product loads.
                            isMonthSubActive.value && isTrial.value -> stringResource(R.string.offer_1_month_trial_info, monthProduct?.price ?: "...")
                            isMonthSubActive.value && !isTrial.value -> stringResource(R.string.offer_1_month_no_trial_info, monthProduct?.price ?: "...")
                            !isMonthSubActive.value -> stringResource(R.string.offer_1_week_no_trial_info, weekProduct?.price ?: "...")
                            else -> ""
                        },
                        fontSize = 12.sp
                    )

                    // OpenTosLink is built during composition and becomes the click handler.
                    TextButton(onClick = OpenTosLink(context), Modifier, contentPadding = PaddingValues(0.dp)) {
                        Text(text = stringResource(R.string.offer_terms_of_use), fontSize = 12.sp, textAlign = TextAlign.Left)
                    }

                    // Built during composition with the context, in the same way as the terms link
                    // above.
                    TextButton(onClick = OpenPrivacyLink(context), Modifier, contentPadding = PaddingValues(0.dp)) {
                        Text(text = stringResource(R.string.offer_privacy_policy), fontSize = 12.sp, textAlign = TextAlign.Left)
                    }

                }

            }

        }

    }

}

/**
 * Plays a video from a URI in a loop with no controls. A white cover fades out over it shortly
 * after it enters composition.
 */
@Composable
private fun Video(
    modifier: Modifier = Modifier,
    uri: String
) {

    val context = LocalContext.current

    // Built once when Video enters composition and reused across recompositions. REPEAT_MODE_ALL
    // loops the video, and playWhenReady starts playback as soon as prepare completes.
    val player = remember {
        ExoPlayer.Builder(context)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(uri))
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
                playWhenReady = true
            }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        // The factory runs once to create the view and attach the remembered player. Controls are
        // disabled, and RESIZE_MODE_FIT keeps the whole frame visible inside 90% of the box.
        AndroidView(
            modifier = Modifier.fillMaxSize(0.9f),
            factory = {
                StyledPlayerView(context).apply {
                    setPlayer(player)
                    controllerAutoShow = false
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
        )

        // Keyed on Unit, so the release happens only when Video leaves composition. After that the
        // player must not be used.
        DisposableEffect(Unit) {
            onDispose {
                player.release()
            }
        }

        // Starts false, so the white box covers the player view. The effect below sets it to true
        // once after 800 ms, and nothing here resets it.
        val removeBackstage = remember { mutableStateOf(false) }

        // Hides the placeholder shortly after the video starts
        LaunchedEffect(true) {
            delay(800L)
            removeBackstage.value = true
        }

        // matchParentSize makes the cover exactly as large as the surrounding Box, so it hides the
        // whole video area and not just the 90% player view.
        AnimatedVisibility(
            visible = !removeBackstage.value,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
            )
        }

    }

}

/**
 * One plan card. OutlinedCard's onClick makes the whole card tappable. Both calls in this file
 * pass title and price, so the defaults apply only to other callers.
 */
@Composable
private fun Sub(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isTrial: Boolean = false,
    title: String = "1 Month",
    price: String = "NN$",
    trialText: String = "",
    onClick: () -> Unit = {}
) {

    // One animated colour drives both the content and the border, so a change in selection fades
    // the text and the outline together between gray and black.
    val color by animateColorAsState(
        targetValue = if (isActive) Color.Black else Color.Gray,
        label = ""
    )

    OutlinedCard(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(5.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = color
        ),
        border = BorderStroke(1.dp, color),
    ) {

        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

            Row(
                Modifier
                    .align(Alignment.CenterStart)
                    .padding(vertical = 12.dp)
                    .padding(start = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = title,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )

                // Appended after the title with a " / " separator. Before the products load it
                // reads " / ...".
                Text(
                    text = " / $price",
                    fontSize = 12.sp
                )

            }

            // The label fades in and out when isTrial changes instead of popping. Named in full: the
            // card's ColumnScope form may not be reached from inside this Box.
            androidx.compose.animation.AnimatedVisibility(
                visible = isTrial,
                Modifier.align(Alignment.TopEnd)
            ) {

                TrialBadge(trialText)

            }

        }

    }

}

/**
 * Passes only isStartOffer, so there are no products, the prices show "...", the trial flag is
 * false and the skip text is drawn under the title.
 */
@Preview
@Composable
private fun Preview() {

    OfferScreen(
        isStartOffer = true
    )

}
