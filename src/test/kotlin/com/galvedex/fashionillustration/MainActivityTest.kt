/*
 * End-to-end checks of where MainActivity starts and how its top-level navigation moves, driven
 * through AppSession with the Compose rule. An unpaid user starts at the start offer, a subscriber
 * starts at projects, the bottom bar reaches each tab, and settings shows the version and opens
 * the privacy link.
 */
package com.galvedex.fashionillustration

import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.androiddepartment.bridgestore.BridgeStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.galvedex.feature_lessons.R.id.lessonsFragment
import com.galvedex.feature_projects.R.id.projectsFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppSession(compose)

    private val destination: Int
        get() = app.destination

    private fun start() {
        app.start()
    }

    @Test
    fun unpaidUserStartsAtTheStartOffer() {
        start()
        assertEquals(R.id.offerFragment, destination)
        // The start offer is opened with is_start set.
        assertTrue(app.arguments.getBoolean("is_start"))
    }

    @Test
    fun purchaseStartsAtProjectsAndTheBottomBarOpensEachTab() {
        // Set before the launch so the splash finds a subscriber and skips the offer.
        BridgeStore.setPurchase("1monthsub")
        start()
        assertEquals(projectsFragment, destination)
        compose.onNodeWithContentDescription("lessons").performClick()
        assertEquals(lessonsFragment, destination)
        compose.onNodeWithContentDescription("ai").performClick()
        assertEquals(R.id.aiFragment, destination)
        compose.onNodeWithContentDescription("projects").performClick()
        assertEquals(projectsFragment, destination)
    }

    @Test
    fun settingsIconOpensSettingsWithVersionAndPrivacyLink() {
        start()
        // Skip leaves the start offer for projects.
        compose.onNodeWithText("Skip").performClick()
        assertEquals(projectsFragment, destination)
        compose.onNodeWithContentDescription("Settings").performClick()
        assertEquals(R.id.settingsFragment, destination)
        compose.onNodeWithText("Settings").assertExists()
        compose.onNodeWithText("Version ${BuildConfig.VERSION_NAME}").assertExists()
        // The clickable node of the privacy row is the one with a sibling that holds that text.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Privacy policy"))).performClick()
        app.activity {
            // The link opens as a view intent, the next activity the settings screen started.
            val link = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("https://company.example/privacy", link.dataString)
        }
    }
}
