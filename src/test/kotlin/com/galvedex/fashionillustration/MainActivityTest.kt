package com.galvedex.fashionillustration

import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.androiddepartment.bridgestore.BridgeStore
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.galvedex.feature_lessons.R.id.lessonsFragment
import com.galvedex.feature_projects.R.id.projectsFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    private val destination: Int
        get() {
            compose.waitForIdle()
            var id = 0
            scenario.onActivity { id = it.navController!!.currentDestination!!.id }
            return id
        }

    /** Starts MainActivity of App and lets the splash wait for the store and hand over. */
    private fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        var waited = 0
        while (destination == R.id.startFragment && waited++ < 150) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun unpaidUserStartsAtTheStartOffer() {
        start()
        assertEquals(R.id.offerFragment, destination)
        scenario.onActivity {
            assertTrue(it.navController!!.currentBackStackEntry!!.arguments!!.getBoolean("is_start"))
        }
    }

    @Test
    fun purchaseStartsAtProjectsAndTheBottomBarOpensEachTab() {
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
        compose.onNodeWithText("Skip").performClick()
        assertEquals(projectsFragment, destination)
        compose.onNodeWithContentDescription("Settings").performClick()
        assertEquals(R.id.settingsFragment, destination)
        compose.onNodeWithText("Settings").assertExists()
        compose.onNodeWithText("Version ${BuildConfig.VERSION_NAME}").assertExists()
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Privacy policy"))).performClick()
        scenario.onActivity {
            val link = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("https://company.example/privacy", link.dataString)
        }
    }
}
