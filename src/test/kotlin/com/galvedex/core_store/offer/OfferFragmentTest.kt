/*
 * Drives the premium offer screen through the whole app, with the Compose rule, under Robolectric.
 * The start offer appears at launch, swallows back and leaves by Skip; the banner offer opens from
 * the premium icon, closes back to the screen it came from and closes by itself on purchase.
 * Buying, More info and the policy links are checked, with the analytics events each path sends.
 */
package com.galvedex.core_store.offer

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.core_store.util.Links
import com.galvedex.fashionillustration.AppSession
import com.galvedex.fashionillustration.R
import com.galvedex.feature_lessons.R.id.lessonsFragment
import com.galvedex.feature_projects.R.id.projectsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfferFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppSession(compose)

    /**
     * Prices are read from the store's product list, so the text checks follow whatever price it
     * reports.
     */
    private val week = BridgeStore.products.single { it.id == "1weeksub" }
    private val month = BridgeStore.products.single { it.id == "1monthsub" }

    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * nextStartedActivity takes the launched intent off the queue, so each link is read only once.
     */
    private fun openedLink(): String? = app.activity { shadowOf(it).nextStartedActivity }.let {
        assertEquals(Intent.ACTION_VIEW, it.action)
        it.dataString
    }

    @Test
    fun startOfferShowsBothProductsSwallowsBackAndSkipReachesProjects() {
        app.start()
        // An unpaid user lands on the offer.
        assertEquals(R.id.offerFragment, app.destination)
        compose.onNodeWithText("Unlock Premium").assertExists()
        compose.onNodeWithText("1 week").assertExists()
        compose.onNodeWithText(" / ${week.price}").assertExists()
        compose.onNodeWithText("1 month").assertExists()
        compose.onNodeWithText(" / ${month.price}").assertExists()
        // The free trial line belongs to the month product, which starts selected.
        compose.onNodeWithText("3 days free").assertExists()
        compose.onNodeWithText("Try for free").assertExists()
        compose.onNodeWithText("The subscription renews automatically", substring = true).assertExists()
        // Back on the start offer does nothing: the destination stays the offer.
        app.activity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(R.id.offerFragment, app.destination)

        tap("Skip")
        assertEquals(projectsFragment, app.destination)
        // One show and one close event, each with the start source and place.
        val start = mapOf("source" to "start_offer", "place" to "start")
        assertEquals(listOf(start), app.sent("offer.show"))
        assertEquals(listOf(start), app.sent("offer.close"))
    }

    @Test
    fun buyShowsTheErrorDialogAndMoreInfoTellsTheSelectedPriceWithTheLinks() {
        app.start()
        tap("Try for free")
        // Buying from the start offer here ends in the no-internet dialog, which OK dismisses.
        compose.onNodeWithText("No internet connection").assertExists()
        compose.onNodeWithText("Check your internet connection and try again.").assertExists()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("No internet connection").assertDoesNotExist()

        tap("More info")
        // The month is selected first, so More info tells the monthly price.
        compose.onNodeWithText("then ${month.price} per month", substring = true).assertExists()
        tap("Terms of Use")
        assertEquals(Links.TOS, openedLink())

        // A card selects its product and buys it.
        tap("1 week")
        // Tapping the card also buys, so the error dialog shows again and is dismissed.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Continue").assertExists()
        // The details now tell the weekly price.
        compose.onNodeWithText("costs ${week.price} per week", substring = true).assertExists()
        tap("Privacy Policy")
        assertEquals(Links.PRIVACY, openedLink())
        tap("More info")
        // A second tap on More info hides the details and their links.
        compose.onNodeWithText("Terms of Use").assertDoesNotExist()
        assertEquals(R.id.offerFragment, app.destination)
    }

    @Test
    fun bannerOfferClosesBackToItsScreenAndAPurchaseClosesIt() {
        app.start()
        tap("Skip")
        compose.onNodeWithContentDescription("lessons").performClick()
        // The premium icon on the lessons screen opens the banner offer.
        compose.onNodeWithContentDescription("premium").performClick()
        assertEquals(R.id.offerFragment, app.destination)
        // The banner offer has no Skip.
        compose.onNodeWithText("Skip").assertDoesNotExist()
        // The close button is found as the first node whose content description is empty.
        compose.onAllNodesWithContentDescription("").onFirst().performClick()
        assertEquals(lessonsFragment, app.destination)
        val banner = mapOf("source" to "offer", "place" to "premium")
        // last() because the start offer already sent its own events.
        assertEquals(banner, app.sent("offer.show").last())
        assertEquals(banner, app.sent("offer.close").last())

        compose.onNodeWithContentDescription("premium").performClick()
        assertEquals(R.id.offerFragment, app.destination)
        // A purchase closes the offer back to lessons, and the premium icon disappears.
        BridgeStore.setPurchase(month.id)
        assertEquals(lessonsFragment, app.destination)
        compose.onNodeWithContentDescription("premium").assertDoesNotExist()
    }
}
