/*
 * Robolectric tests of lesson mode on the drawing screen: stepping through a lesson with its clue
 * at each step, what the last step offers, and the step and lesson coming back when the project is
 * reopened. They run on a taller screen through the DrawingApp rule, which is ordered after the
 * compose rule so the compose rule is set up first and wraps the session. Each test starts unpaid
 * and opens the hat lesson. assertStepLayer compares the lesson layer's bitmap with the lesson's
 * step image and checks the counter.
 */
package com.galvedex.feature_free_draw.ui

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galvedex.common.R
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.feature_free_draw.ui.DrawingApp.Companion.isButton
import com.galvedex.feature_free_draw.ui.viewModels.LessonsViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h760dp")
class LessonModeTest {

    @get:Rule(order = 0)
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val app = DrawingApp(compose)

    // The arrows on either side of the step counter ("1 /").
    private fun step(next: Boolean) {
        // The counter's bounds in the root serve as the reference for finding its arrows.
        val counter = compose.onNodeWithText(" /", substring = true).fetchSemanticsNode().boundsInRoot
        compose.onNode(hasClickAction() and SemanticsMatcher("beside the step counter") {
            // A node counts when its vertical centre lies within the counter's height; next picks
            // a node whose left edge is right of the counter, otherwise one that is not, so with
            // the counter's right edge at 200 a node starting at 250 is the forward arrow.
            it.boundsInRoot.center.y in counter.top..counter.bottom && (it.boundsInRoot.left > counter.right) == next
        }).performClick()
    }

    /** The lesson layer (the only one) comes to show the lesson's step [number], as the counter does. */
    private fun assertStepLayer(lesson: String, number: Int) {
        // The expected image is the lesson's step asset named after the number, so step 3 uses
        // 3.webp.
        val step = LessonsManager.getStepBitmap(app.context, lesson, "$number.webp")!!
        app.session.waitUntil {
            // single() also requires exactly one lesson layer, and sameAs compares the bitmaps'
            // size, config and pixels.
            app.layers.single { it.layerId == LessonsManager.LESSON_LAYER_ID }.layerBitmap!!.asAndroidBitmap().sameAs(step)
        }
        compose.onNodeWithText("$number /").assertExists()
    }

    private fun lessonsListed() =
        compose.onAllNodes(hasContentDescription("_", substring = true)).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.ContentDescription].first() }.toSet()

    @Test
    fun theStepLayerAndItsClueFollowNextAndPrevious() {
        app.start(purchased = false)
        app.openLesson("0_hat_01")
        assertStepLayer("0_hat_01", 1)
        // "5" is the lesson's step total.
        compose.onNodeWithText("5").assertExists()
        compose.onNodeWithText(app.context.getString(R.string._hat_01_1)).assertExists()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText(app.context.getString(R.string._hat_01_1)).assertDoesNotExist()

        step(next = true)
        assertStepLayer("0_hat_01", 2)
        compose.onNodeWithText(app.context.getString(R.string._hat_01_2)).assertExists()
        compose.onNodeWithText("OK").performClick()

        step(next = false)
        assertStepLayer("0_hat_01", 1)
    }

    @Test
    fun theLastStepOffersLessonsOfTheOtherTypeAndTheChosenOneContinues() {
        app.start(purchased = false)
        app.openLesson("0_hat_01")
        compose.onNodeWithText("OK").performClick()
        // A stroke is drawn and its pixels are kept, to check later that switching lessons leaves
        // the drawing intact.
        app.stroke()
        val drawing = app.pixels()
        // Four steps forward from step 1 reach step 5, and one more step brings the offer.
        repeat(4) { step(next = true) }
        assertStepLayer("0_hat_01", 5)
        step(next = true)
        compose.onNodeWithText(app.context.getString(R.string.endless_drawing_offer)).assertExists()
        compose.onNodeWithText("Choose a lesson").performClick()
        // The categories are listed as they load, models first.
        app.session.waitUntil { "0_man" in lessonsListed() }
        // Exactly these four lessons must be listed, no more.
        assertEquals(setOf("0_default_pose_steps", "1_first_pose_steps", "0_man", "1_plus_size"), lessonsListed())

        compose.onAllNodesWithContentDescription("1_first_pose_steps")[0].performClick()
        // For the unpaid user this lesson opens the offer screen, and leaving the offer returns to
        // the list.
        app.session.waitUntil { app.session.destination == com.galvedex.fashionillustration.R.id.offerFragment }
        compose.onNode(hasContentDescription("") and isButton).performClick()
        app.session.waitUntil { lessonsListed().isNotEmpty() }

        compose.onAllNodesWithContentDescription("0_default_pose_steps")[0].performClick()
        app.session.draw()
        // The switch is done once the lessons view model names the new lesson.
        app.session.waitUntil { app.viewModel(LessonsViewModel::class.java).lesson.value?.name == "0_default_pose_steps" }
        app.session.draw()
        assertStepLayer("0_default_pose_steps", 1)
        compose.onNodeWithText("25").assertExists()
        // The first layer must still hold the stroke drawn earlier, pixel for pixel.
        assertArrayEquals(drawing, app.pixels(app.layers.first()))

        // After the model lesson, the chooser lists cloth lessons.
        compose.onNodeWithText("OK").performClick()
        // 25 steps forward from step 1 go past the last of the 25 steps, which brings the chooser
        // again.
        repeat(25) { step(next = true) }
        compose.onNodeWithText("Choose a lesson").performClick()
        app.session.waitUntil { "0_dress_01" in lessonsListed() }
        // The model lesson just finished is no longer offered.
        assertTrue("0_default_pose_steps" !in lessonsListed())
    }

    @Test
    fun theStepAndLessonComeBackWhenTheProjectIsReopened() {
        app.start(purchased = false)
        app.openLesson("0_hat_01")
        compose.onNodeWithText("OK").performClick()
        // Two steps forward from step 1 reach step 3.
        repeat(2) { step(next = true) }
        assertStepLayer("0_hat_01", 3)
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithContentDescription("save").performClick()
        compose.onNodeWithText("Yes").performClick()
        // The save is done when the screen mode becomes result; back then leads to the projects
        // list and its "project" node.
        app.session.waitUntil { app.drawing.screenMode.value == "result" }
        app.session.activity { it.onBackPressedDispatcher.onBackPressed() }
        app.awaitNode(hasContentDescription("project"))

        compose.onNodeWithContentDescription("project").performClick()
        app.session.draw()
        // The frames around the wait let the canvas add the lesson layer and then show it.
        app.session.waitUntil { app.layers.any { it.layerId == LessonsManager.LESSON_LAYER_ID } }
        app.session.draw()
        assertEquals("0_hat_01", app.viewModel(LessonsViewModel::class.java).lesson.value?.name)
        assertStepLayer("0_hat_01", 3)
        // The clue of the step the project was saved at does not pop up again.
        compose.onNodeWithText(app.context.getString(R.string._hat_01_3)).assertDoesNotExist()
    }
}
