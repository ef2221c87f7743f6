/*
 * Robolectric UI tests of the template grid, reached from the Lessons tab through "+" and
 * "Template selection". Cards are matched as clickable nodes whose parent can scroll to an index.
 * A card's premium marks are counted as its unmerged children minus its picture. Unpaid, only the
 * first template is free: the others show one mark each and open the offer with place
 * "locked_template". With a purchase set before start, no card is marked and any card opens the
 * drawing screen with a template layer loaded.
 */
package com.galvedex.feature_templates

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.fashionillustration.AppSession
import com.galvedex.fashionillustration.R
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import com.galvedex.feature_lessons.R.id.lessonsFragment
import com.galvedex.feature_templates.R.id.templateSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateSelectionFragmentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppSession(compose)

    /**
     * The tests pair names[i] with the i-th card, so they depend on the grid showing the assets in
     * this listed order.
     */
    private val names = ApplicationProvider.getApplicationContext<Context>().assets.list("templates")!!

    /**
     * The merged tree folds a card into one node. Passing true exposes its picture and marks as
     * separate children for marks().
     */
    private fun cards(unmerged: Boolean = false) =
        compose.onAllNodes(hasClickAction() and hasParent(hasScrollToIndexAction()), unmerged)

    /** Each card's premium marks (beside its picture). */
    private fun marks() = names.indices.map { cards(true)[it].onChildren().fetchSemanticsNodes().size - 1 }

    /** From the Lessons tab: "+", then "Template selection". */
    private fun openTemplates() {
        // When the app starts on the offer screen, "Skip" is pressed so that the Lessons tab can
        // be reached.
        if (app.start().destination == R.id.offerFragment) compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithContentDescription("lessons").performClick()
        chooseTemplate()
    }

    private fun chooseTemplate() {
        // The first "create" node is used, because more than one may carry that description.
        compose.onAllNodesWithContentDescription("create").onFirst().performClick()
        compose.onNodeWithText("Template selection").performClick()
        assertEquals(templateSelectionFragment, app.destination)
        compose.onNodeWithText("Template selection").assertExists()
    }

    private fun openedDrawingOver(template: String) {
        assertEquals(R.id.drawingFragment, app.destination)
        assertEquals(template, app.arguments.getString("template_name"))
        // Looks up the DrawingViewModel of the current screen and requires a layer with the id
        // "template_layer_id".
        assertTrue(app.onScreen { screen ->
            ViewModelProvider(screen)[DrawingViewModel::class.java].layers.value.any { it.layerId == "template_layer_id" }
        })
        // Reads BridgeAnalytics.events directly instead of AppSession.sent.
        assertTrue("go_to_screen" to mapOf("name" to "Template drawing") in BridgeAnalytics.events)
    }

    @Test
    fun gridListsTheTemplatesTheFirstOpensDrawingOverItAndTheOthersTheOffer() {
        openTemplates()
        cards().assertCountEquals(names.size)
        // With three templates, for example, the expected marks are [0, 1, 1].
        assertEquals(names.indices.map { if (it == 0) 0 else 1 }, marks())
        cards()[1].performClick()
        assertEquals(R.id.offerFragment, app.destination)
        assertEquals("locked_template", app.arguments.getString("place"))
        // The offer's close control is the first node with an empty content description.
        compose.onAllNodesWithContentDescription("").onFirst().performClick()
        assertEquals(templateSelectionFragment, app.destination)
        // "back" leaves the template grid for the Lessons tab it was opened from.
        compose.onNodeWithContentDescription("back").performClick()
        assertEquals(lessonsFragment, app.destination)

        // Reopens the grid in the same session, without restarting the app.
        chooseTemplate()
        cards()[0].performClick()
        openedDrawingOver(names[0])
    }

    @Test
    fun aPurchaseOpensEveryTemplate() {
        // Set before openTemplates starts the app, so the purchase holds from the first screen.
        BridgeStore.setPurchase("1monthsub")
        openTemplates()
        // Every card has zero marks, so the second card, which was locked when unpaid, must now
        // open the drawing.
        assertEquals(names.map { 0 }, marks())
        cards()[1].performClick()
        openedDrawingOver(names[1])
    }
}
