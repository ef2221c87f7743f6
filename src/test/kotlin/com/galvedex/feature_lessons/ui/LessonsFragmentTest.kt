/*
 * Robolectric tests of the lessons list: every lesson category in the app's assets is listed with
 * its lessons, a free lesson opens the drawing screen in lesson mode, and a locked lesson opens
 * the offer until a purchase is set. openLessons starts unpaid, skips the start offer and waits
 * until the lessons view model holds one entry per asset category. openedLessonDrawing then checks
 * the destination, its lesson argument, the analytics event and that a lesson layer exists.
 */
package com.galvedex.feature_lessons.ui

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.fashionillustration.AppSession
import com.galvedex.fashionillustration.R
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import com.galvedex.feature_lessons.R.id.lessonsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LessonsFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppSession(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Holds one entry per folder under assets/lessons; both the loading wait and the listing test
     * compare against it.
     */
    private val categories = context.assets.list("lessons")!!

    private fun openLessons() {
        app.start()
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithContentDescription("lessons").performClick()
        assertEquals(lessonsFragment, app.destination)
        // The rows fill in as the lessons load.
        compose.waitUntil(5_000) {
            // The view model is taken from the activity's store, and the wait ends when its state
            // holds exactly as many entries as there are categories.
            app.activity { ViewModelProvider(it)[LessonsViewModel::class.java].lessonsState.size } == categories.size
        }
    }

    private fun openedLessonDrawing(lesson: String) {
        assertEquals(R.id.drawingFragment, app.destination)
        assertEquals(lesson, app.arguments.getString("lesson_name"))
        // An event with exactly these parameters must be among those recorded.
        assertTrue("go_to_screen" to mapOf("name" to "Lesson drawing") in BridgeAnalytics.events)
        compose.waitUntil(5_000) {
            app.onScreen { screen ->
                ViewModelProvider(screen)[DrawingViewModel::class.java].layers.value
                    .any { it.layerId == LessonsManager.LESSON_LAYER_ID }
            }
        }
    }

    @Test
    fun everyCategoryIsListedWithItsLessonsAndAFreeLessonOpensLessonDrawing() {
        openLessons()
        val rows = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        for (category in categories) {
            // The category's title is the string resource named after the folder without its first
            // character, so folder "0_x" gives resource "_x".
            val name = context.resources.getIdentifier(category.drop(1), "string", context.packageName)
            rows.performScrollToNode(hasText(context.getString(name)))
            // A cloth card carries the model drawn over it.
            for (lesson in context.assets.list("lessons/$category")!!) {
                // useUnmergedTree reaches descriptions inside merged cards; lessons in "models"
                // categories appear once, all others twice.
                compose.onAllNodesWithContentDescription(lesson, useUnmergedTree = true)
                    .assertCountEquals(if ("models" in category) 1 else 2)
            }
        }
        compose.onNodeWithContentDescription("0_hair_01").performClick()
        openedLessonDrawing("0_hair_01")
    }

    @Test
    fun aLockedLessonOpensTheOfferUntilBought() {
        openLessons()
        compose.onNodeWithContentDescription("1_first_pose_steps").performClick()
        assertEquals(R.id.offerFragment, app.destination)
        assertEquals("locked_lesson", app.arguments.getString("place"))
        // Once the purchase is set while the offer is open, the app goes back to the lessons list
        // on its own.
        BridgeStore.setPurchase("1monthsub")
        assertEquals(lessonsFragment, app.destination)
        compose.onNodeWithContentDescription("1_first_pose_steps").performClick()
        openedLessonDrawing("1_first_pose_steps")
    }
}
