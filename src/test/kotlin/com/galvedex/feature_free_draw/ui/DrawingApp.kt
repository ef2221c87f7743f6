/*
 * Wraps an AppSession as a JUnit rule so free-drawing tests can drive the app through its Compose
 * semantics tree and then inspect the drawing screen's view models and layer bitmaps. A test calls
 * start() first, then opens a screen with openFreeDrawing() or openLesson(), acts with stroke()
 * and reads results through layers, active, pixels and painted. Steps that depend on frames or
 * background work are followed by session.draw() or a waitUntil poll. After each test the rule
 * closes the session's scenario.
 */
package com.galvedex.feature_free_draw.ui

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.fashionillustration.AppSession
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import java.io.File
import org.junit.rules.ExternalResource

/**
 * The drawing screen worked as a user works it, on the shared AppSession. DrawCanvas adds layers
 * and applies strokes only while it is drawn, so each touch step is followed by session.draw(). A
 * test that opens the layer-name dialog keeps the default screen width: a wider one makes
 * Robolectric loop on a text field in a dialog.
 */
class DrawingApp(private val compose: ComposeTestRule) : ExternalResource() {
    val session = AppSession(compose)
    val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Closing the scenario after each test ends the launched activity, so the next test's start()
     * launches a fresh one.
     */
    override fun after() = session.scenario.close()

    /** Starts the app and lands on the projects screen (unpaid: skipping the start offer). */
    fun start(purchased: Boolean = true) {
        // The purchase is set before launch so the app comes up subscribed; when unpaid, the start
        // offer appears and is skipped below.
        if (purchased) BridgeStore.setPurchase("1monthsub")
        session.start()
        if (!purchased) {
            awaitNode(hasText("Skip"))
            compose.onNodeWithText("Skip").performClick()
        }
        // The "create" button marks the projects screen as ready, so start() returns only once it
        // is in the tree.
        awaitNode(hasContentDescription("create"))
    }

    /**
     * Polls through the session until at least one node matches; it neither clicks nor requires
     * the match to be unique.
     */
    fun awaitNode(matcher: SemanticsMatcher) =
        session.waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** "+" then free drawing. */
    fun openFreeDrawing() {
        // More than one "create" node may exist, so the first one is clicked.
        compose.onAllNodesWithContentDescription("create")[0].performClick()
        compose.onNodeWithText("Free drawing").performClick()
        // Drawing a frame lets the canvas create its first layer before the test touches it.
        session.draw()
    }

    /** The Lessons tab, then the lesson's picture. */
    fun openLesson(name: String) {
        compose.onNodeWithContentDescription("lessons").performClick()
        // The first scrollable node is taken as the lesson list.
        val rows = compose.onAllNodes(hasScrollToNodeAction())[0]
        // performScrollToNode throws while the lesson's row has not loaded yet, so the scroll is
        // retried inside waitUntil until it succeeds.
        session.waitUntil { runCatching { rows.performScrollToNode(hasContentDescription(name)) }.isSuccess }
        compose.onAllNodesWithContentDescription(name)[0].performClick()
        session.draw()
        // Opening counts as done only once a layer with LESSON_LAYER_ID is in the drawing view
        // model; the frames around the wait let the canvas add that layer and then show it.
        session.waitUntil { layers.any { it.layerId == LessonsManager.LESSON_LAYER_ID } }
        session.draw()
    }

    /** A view model of the drawing screen on show, as its fragment holds it. */
    fun <T : ViewModel> viewModel(type: Class<T>): T = session.onScreen { ViewModelProvider(it)[type] }

    /**
     * Each read looks the view model up again through the screen on show, so drawing, layers and
     * active always reflect the current fragment.
     */
    val drawing get() = viewModel(DrawingViewModel::class.java)
    val layers: List<Layer> get() = drawing.layers.value
    /**
     * Throws if activeLayerIndex does not point inside the layer list.
     */
    val active: Layer get() = layers[drawing.activeLayerIndex.intValue]

    /** Nodes of the drawing screen's own window (the canvas fills it). */
    val onScreen = hasAnyAncestor(isRoot() and hasAnyDescendant(hasContentDescription("help")))
    /**
     * Selects the same window as onScreen, but the root node itself, which receives the strokes'
     * touch input.
     */
    val screen get() = compose.onNode(isRoot() and hasAnyDescendant(hasContentDescription("help")))

    /** One finger from [from] to [to] (offsets from the screen's centre), drawn after each step. */
    fun stroke(from: Offset = Offset.Zero, to: Offset = Offset(100f, 50f), steps: Int = 5) {
        // Pointer positions are given relative to the root's centre.
        screen.performTouchInput { down(center + from) }
        session.draw()
        for (i in 1..steps) {
            // Point i lies at from + (to - from) * i/steps; with the defaults, step 1 is at centre
            // + (20, 10) and step 5 at centre + (100, 50).
            screen.performTouchInput { moveTo(center + from + (to - from) * (i / steps.toFloat())) }
            session.draw()
        }
        screen.performTouchInput { up() }
        session.draw()
        // The stroke's state is stored (on Dispatchers.IO) for undo.
        session.waitUntil {
            // The file is found by the active layer's id and its cached bitmap name; the wait ends
            // only when the file exists and decodes to a bitmap, so a half-written file does not
            // count.
            File(context.cacheDir, "layers_temp/${active.layerId}/${active.layerState?.cachedBitmapFileName}")
                .run { exists() && inputStream().use { BitmapFactory.decodeStream(it) } != null }
        }
    }

    fun pixels(layer: Layer = active): IntArray {
        // The layer must have a bitmap, otherwise !! throws.
        val bitmap = layer.layerBitmap!!.asAndroidBitmap()
        return IntArray(bitmap.width * bitmap.height).also {
            // Pixels are read row by row with the width as stride, so index y * width + x holds
            // pixel (x, y) as packed ARGB.
            bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
    }

    /** How many pixels of the layer are not transparent. */
    fun painted(layer: Layer = active) = pixels(layer).count { it != 0 }

    companion object {
        /**
         * Matches nodes whose semantics role is Button.
         */
        val isButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    }
}
