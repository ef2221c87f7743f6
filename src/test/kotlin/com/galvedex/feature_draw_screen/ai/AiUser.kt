/*
 * Plays the user of the AI features. It points the app's AI clients at a local server through
 * system properties, seeds the AI history database, and walks the compose UI from start to the
 * drawing screen and its AI dialogs. The server set-up calls must run before session.start(), and
 * stop() must run after each test. The shared BridgeAnalytics event list is cleared on
 * construction, so event() reads only the current test's events. Bitmap.bounds supplies the pixel
 * boxes the tests compare.
 */
package com.galvedex.feature_draw_screen.ai

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import androidx.lifecycle.ViewModelProvider
import com.galvedex.fashionillustration.AppSession
import com.galvedex.core_data.DataModule
import com.galvedex.core_data.db.entities.AiBitmapEntity
import com.galvedex.feature_free_draw.R
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import java.net.ServerSocket
import kotlin.concurrent.thread
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer

/** The AI jobs' user: the app pointed at an AI server, the drawing screen reached as a user does. */
class AiUser(private val compose: ComposeTestRule) {
    /**
     * The tests use it for starting the app, drawing frames, waiting and reading the current
     * destination.
     */
    val session = AppSession(compose)
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Kept so that stop() can shut down whichever server this test started; each field holds at
     * most one.
     */
    private var standIn: HttpServer? = null
    private var mock: MockWebServer? = null

    init {
        BridgeAnalytics.events.clear()
    }

    /** Points the app's AI clients at [url] (set before the app builds them). */
    private fun serve(url: String) {
        // Both services share one base URL; a later setting of the second property overrides only
        // background removal.
        System.setProperty("ai.generation.url", url)
        System.setProperty("ai.remove_bg.url", url)
    }

    /** The stand-in of stubs/ai-server, run in-process. */
    fun serveStandIn() = aiserver.AiServer.start(0).let {
        standIn = it
        // The URL uses the port the started server reports, so the port chosen through start(0)
        // need not be known beforehand.
        serve("http://127.0.0.1:${it.address.port}/")
    }

    /** A server that answers every request with [code]. */
    fun serveStatus(code: Int) = MockWebServer().let {
        mock = it
        // The same status is queued twice, so it answers up to two requests.
        repeat(2) { _ -> it.enqueue(MockResponse().setResponseCode(code)) }
        serve(it.url("/").toString())
    }

    /** A generation server that answers with a [width]x[height] picture of [rgb] as a PNG without alpha channel. */
    fun serveRgbPng(width: Int, height: Int, rgb: Int) = MockWebServer().let {
        mock = it
        val picture = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().run { color = java.awt.Color(rgb); fillRect(0, 0, width, height) }
        val png = ByteArrayOutputStream().also { out -> ImageIO.write(picture, "png", out) }.toByteArray()
        // A single queued body answers one generation request.
        it.enqueue(MockResponse().setBody(Buffer().write(png)))
        serve(it.url("/").toString())
    }

    /** No background-removal server: its address is a port that nothing listens on. */
    fun noRemoveBgServer() =
        System.setProperty("ai.remove_bg.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")

    fun stop() {
        // stop(0) closes the HttpServer without waiting for open exchanges to finish.
        standIn?.stop(0)
        mock?.shutdown()
        // Clearing the properties keeps the next test's app from picking up this test's addresses.
        System.clearProperty("ai.generation.url")
        System.clearProperty("ai.remove_bg.url")
    }

    /** Stores an image in the AI history as the app does (file in app_Images, a row); null: a row without a file. */
    fun storeInHistory(image: Bitmap?) {
        // nanoTime gives every stored file its own name, so one test can store several items.
        val file = File(context.getDir("Images", Context.MODE_PRIVATE), "${System.nanoTime()}.jpg")
        // The file is written only for a non-null image; the row below is saved either way.
        image?.let { file.outputStream().use { out -> it.compress(Bitmap.CompressFormat.PNG, 100, out) } }
        // The database work runs on its own thread, and join() blocks until the row is saved and
        // the database closed, before the app is started.
        thread {
            DataModule.provideAppDatabase(context).run {
                bitmapDao().saveBitmap(AiBitmapEntity(0, file.absolutePath))
                close()
            }
        }.join()
    }

    /** Starts the app, skips the start offer, opens the AI tab and picks [garment]: the prompt dialog opens. */
    fun pickInAiTab(garment: String = "0_dress_01") {
        session.start()
        // Skip dismisses the offer shown at start; the click fails the test if no node has that
        // text.
        compose.onNodeWithText("Skip").performClick()
        // The bottom bar's "ai" item opens the AI templates screen.
        compose.onNodeWithContentDescription("ai").performClick()
        pick(garment)
        // Confirms that the prompt dialog is up before returning.
        compose.onNodeWithText("Generate").assertExists()
    }

    /** From the AI tab, generates with the first style: the result editor opens. */
    fun generate() {
        pickInAiTab()
        session.draw()
        compose.onNodeWithText("Generate").performClick()
        // The result editor counts as open once a Done text exists in the tree.
        waitForText("Done")
    }

    /** Stores [image] in the AI history, then opens it in the result editor by its menu's "Change Background". */
    fun editFromHistory(image: Bitmap) {
        storeInHistory(image)
        pickInAiTab()
        compose.onNodeWithText("Back").performClick()
        openAiMenu()
        // Waits for the single stored card, then clicks its image to open the item's menu.
        session.waitUntil { compose.onAllNodesWithContentDescription("null").fetchSemanticsNodes().size == 1 }
        compose.onAllNodesWithContentDescription("null")[0].performClick()
        compose.onNodeWithText("Change Background").performClick()
        waitForText("Done")
    }

    /** Picks [garment] on the AI templates screen shown; drawing comes back. */
    fun pick(garment: String) {
        // Waits for the garment's card to appear, clicks the first match, then waits until
        // navigation is back on the drawing fragment.
        session.waitUntil { compose.onAllNodesWithContentDescription(garment).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(garment)[0].performClick()
        session.waitUntil { session.destination == R.id.drawingFragment }
    }

    /** The drawing screen's AI button (the hidden bottom bar has one too). */
    fun openAiMenu() = compose.onAllNodesWithContentDescription("ai").onLast().performClick()

    /**
     * hasText matches the whole text by default, not a substring, and the node can be in any root,
     * dialogs included.
     */
    fun waitForText(text: String) =
        session.waitUntil { compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The drawing screen's view model: its layers. */
    val drawing get() = session.onScreen { ViewModelProvider(it)[DrawingViewModel::class.java] }

    /**
     * Returns the parameter map of the latest event with that name; last() throws
     * NoSuchElementException when none was recorded.
     */
    fun event(name: String) = BridgeAnalytics.events.last { it.first == name }.second
}

/** The bounds (edges included) of the pixels that [isContent] accepts. */
fun Bitmap.bounds(isContent: (Int) -> Boolean = { it != 0 }): Rect {
    // A row-major copy: pixel (x, y) sits at y * width + x, so i % width is x and i / width is y.
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    // Starts inverted (left = width, right = -1) so the first accepted pixel sets every edge. For
    // example, if only (1, 0) is accepted in a 2x2 bitmap, the result is Rect(1, 0, 1, 0). With no
    // accepted pixel the box stays inverted.
    val box = Rect(width, height, -1, -1)
    pixels.forEachIndexed { i, pixel ->
        if (isContent(pixel)) box.set(
            minOf(box.left, i % width), minOf(box.top, i / width), maxOf(box.right, i % width), maxOf(box.bottom, i / width)
        )
    }
    return box
}
