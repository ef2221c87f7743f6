/*
 * Runs the AI features end to end through an AiUser: the app talks to a local AI server or a
 * scripted MockWebServer, and the test taps through the compose UI. It then checks the drawing
 * view model's layers, the try counter, the stored history and the recorded analytics events.
 * Servers and preferences are set up before pickInAiTab starts the app, and stop() runs after
 * every test to shut servers down and clear the URL properties.
 */
package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.fashionillustration.R
import com.galvedex.feature_free_draw.R.id.aiFragmentWithOutBottomNavigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 13: the AI tab, generation, free tries and the AI history, as a user does them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A drawing canvas larger than the 1024x2048 frame, where template and AI layer are drawn unscaled.
@Config(qualifiers = "w560dp-h1240dp-xhdpi")
class AiGenerationTest {
    /**
     * The empty rule starts no activity of its own; AppSession launches the app when a test calls
     * start, so setup can happen first.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit builds a fresh instance per test, and AiUser's init clears the recorded events, so
     * event() only sees this test's events.
     */
    private val user = AiUser(compose)
    private val session = user.session

    @After
    fun stop() = user.stop()

    /**
     * A getter, so every read fetches the view model's current layer list rather than one captured
     * at construction.
     */
    private val layers get() = user.drawing.layers.value

    @Test
    fun applyPutsTheServersImageAtTheGarmentsPlaceAsANewLayerAndInTheHistory() {
        user.serveStandIn()
        // Presets the rate_us counter to 2 before the app starts; the show_rate_us event with
        // reason generation is asserted after this generation.
        user.context.getSharedPreferences("rate_us", 0).edit().putInt("generations", 2).commit()
        user.pickInAiTab()
        // All five free tries are left before anything is generated.
        compose.onNodeWithText("5/5").assertExists()
        session.draw()
        compose.onNodeWithText("Generate").performClick()
        user.waitForText("Done")
        compose.onNodeWithText("Done").performClick()
        // Index 0 is the top of the list, so once three layers exist the template sits at the
        // bottom (2) and the applied image directly above it (1).
        session.waitUntil { layers.size == 3 }

        // The new layer is the active one, above the template, holding the server's recoloured
        // sketch (white around the garment) where the garment lies over the template.
        val drawing = user.drawing
        assertEquals(1, drawing.activeLayerIndex.intValue)
        assertEquals("template_layer_id", layers[2].layerId)
        val ai = layers[1].layerBitmap!!.asAndroidBitmap()
        val garment = user.context.assets.open("lessons/2dress/0_dress_01/preview.webp").use { BitmapFactory.decodeStream(it) }
        // The template is drawn centred on the canvas, and the garment lies in the template's frame.
        val template = layers[2].layerBitmap!!
        // A template-sized frame centred on the AI layer. For example, a 1024-wide template on a
        // 1120-wide layer (560dp at xhdpi) is shifted 48 px to the right.
        val frame = Rect(0, 0, template.width, template.height)
            .apply { offset((ai.width - template.width) / 2, (ai.height - template.height) / 2) }
        // The garment's non-transparent box in the preview, grown by 50 px on every side and moved
        // into canvas coordinates. The server's image must cover exactly this area, within one
        // pixel on each edge.
        val place = garment.bounds().apply { inset(-50, -50); offset(frame.left, frame.top) }
        val box = ai.bounds()
        listOf(box.left - place.left, box.top - place.top, box.right - place.right, box.bottom - place.bottom)
            .forEach { assertTrue("$box at $place", it in -1..1) }
        // Two pixels inside the grown box's corner lies the 50 px margin, which has to be opaque
        // white, not transparent.
        assertEquals(Color.WHITE, ai.getPixel(place.left + 2, place.top + 2))
        val inGarment = garment.bounds().let { it.centerX() to it.centerY() }
        val painted = ai.getPixel(inGarment.first + frame.left, inGarment.second + frame.top)
        // At the centre of the garment's box, the layer must differ from the original preview and
        // must not be white, so the recoloured picture really reached the layer.
        assertNotEquals(garment.getPixel(inGarment.first, inGarment.second), painted)
        assertNotEquals(Color.WHITE, painted)
        assertEquals(mapOf("style" to "fantasy", "name_clothes" to "dress"), user.event("AI_start_generation"))
        assertEquals(mapOf("screen" to "AI_remove_bg"), user.event("go_to_screen"))
        assertEquals(mapOf("reason" to "generation"), user.event("show_rate_us"))
        // event() uses last(), which throws NoSuchElementException when no event of that name was
        // recorded, so this bare call asserts the result event was sent.
        user.event("AI_result_generation")

        // Stored in the history; "new generation" picks another garment, with one try used.
        user.openAiMenu()
        // Exactly one history card, counted by the "null" content description each card's image
        // carries.
        session.waitUntil { compose.onAllNodesWithContentDescription("null").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithContentDescription("New AI magic").performClick()
        // The result is the AI templates destination that has no bottom navigation.
        assertEquals(aiFragmentWithOutBottomNavigation, session.destination)
        // Garments only: the model categories are not offered.
        session.waitUntil { compose.onAllNodesWithContentDescription("0_top_01").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("0_default_pose_steps").assertCountEquals(0)
        // pick() waits until navigation is back on the drawing fragment, with the prompt dialog
        // open for the top.
        user.pick("0_top_01")
        // The first generation used one of the five tries.
        compose.onNodeWithText("4/5").assertExists()
        // The buttons: close, the four style cards (fantasy, casual, digital, anime), back, generate.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[4].performClick()
        // A purchase meanwhile (the try count goes) keeps the chosen style.
        BridgeStore.setPurchase("1monthsub")
        // Waiting for the counter's text to disappear makes sure the purchase was seen before
        // Generate is tapped. The anime style picked on the fourth card survives it, as the event
        // below shows.
        session.waitUntil { compose.onAllNodesWithText("4/5").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Generate").performClick()
        assertEquals(mapOf("style" to "anime", "name_clothes" to "top"), user.event("AI_start_generation"))
        // Exit from the result editor discards the result.
        user.waitForText("Done")
        // Back, tapped once the result editor shows Done, closes the editor without adding a
        // layer, so the count stays at three.
        compose.onNodeWithText("Back").performClick()
        compose.onNodeWithText("Done").assertDoesNotExist()
        assertEquals(3, layers.size)
    }

    @Test
    fun bannedContentShowsTheErrorScreenAndUsesNoTry() {
        // MockWebServer answers the first two requests with 400.
        user.serveStatus(400)
        user.pickInAiTab()
        compose.onNodeWithText("Generate").performClick()
        user.waitForText("The server is currently unavailable. Please try again later.")
        // For this answer the Server.error event carries reason_error as the string "0".
        assertEquals("0", user.event("Server.error")["reason_error"])
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("The server is currently unavailable. Please try again later.").assertDoesNotExist()
        // The counter still reads 5/5, so a failed generation costs no try.
        assertEquals("5/5", getTryCount(user.context))
    }

    @Test
    fun withTheFiveFreeTriesUsedApplyOpensTheOffer() {
        // Zero tries are written into tryCountPrefs before the app starts, so the dialog shows 0/5
        // and Generate routes to the offer.
        user.context.getSharedPreferences("tryCountPrefs", 0).edit().putInt("try_count", 0).commit()
        user.pickInAiTab()
        compose.onNodeWithText("0/5").assertExists()
        compose.onNodeWithText("Generate").performClick()
        assertEquals(R.id.offerFragment, session.destination)
    }

    @Test
    fun historyListsImagesNewestFirstAndPickingOneAddsALayer() {
        // Two history rows: first a 30x40 red image, then a row whose file is never written.
        user.storeInHistory(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        user.storeInHistory(null)
        user.pickInAiTab()
        // Back closes the prompt dialog, so the drawing screen itself is in front.
        compose.onNodeWithText("Back").performClick()
        session.draw()
        val before = layers.size
        user.openAiMenu()
        val menus = compose.onAllNodesWithContentDescription("null")
        session.waitUntil { menus.fetchSemanticsNodes().size == 2 }
        // Newest first: the item without an image, which shows an empty card; then the red one.
        menus[1].onParent().performClick()
        session.waitUntil { layers.size == before + 1 }
        // The picked image becomes the active layer, just above the bottom one.
        assertEquals(1, user.drawing.activeLayerIndex.intValue)
        val added = layers[1].layerBitmap!!.asAndroidBitmap()
        // A red centre pixel shows the stored file was decoded into the layer, whatever scale it
        // was drawn at.
        assertEquals(Color.RED, added.getPixel(added.width / 2, added.height / 2))

        user.openAiMenu()
        // Clicking the image node itself, not its card, opens the item's menu; Delete then leaves
        // one card.
        compose.onAllNodesWithContentDescription("null")[0].performClick()
        compose.onNodeWithText("Delete").performClick()
        session.waitUntil { compose.onAllNodesWithContentDescription("null").fetchSemanticsNodes().size == 1 }
    }
}
