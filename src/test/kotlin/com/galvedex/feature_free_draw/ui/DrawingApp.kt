package com.galvedex.feature_free_draw.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.fashionillustration.MainActivity
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_free_draw.ui.viewModels.DrawingViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/**
 * Starts MainActivity as a user does and works the drawing screen. Robolectric never draws the
 * window by itself, and DrawCanvas adds layers and applies strokes only while it is drawn, so
 * frame() draws the window after each step. A test that opens the layer-name dialog keeps the
 * default screen width: a wider one makes Robolectric loop on a text field in a dialog.
 */
class DrawingApp(private val compose: ComposeTestRule) : ExternalResource() {
    lateinit var scenario: ActivityScenario<MainActivity>
    val context: Context = ApplicationProvider.getApplicationContext()

    override fun after() = scenario.close()

    /** Starts the app and lands on the projects screen (unpaid: skipping the start offer). */
    fun start(purchased: Boolean = true) {
        if (purchased) BridgeStore.setPurchase("1monthsub")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        if (!purchased) {
            awaitNode(hasText("Skip"))
            compose.onNodeWithText("Skip").performClick()
        }
        awaitNode(hasContentDescription("create"))
    }

    private fun awaitNode(matcher: SemanticsMatcher) {
        var waited = 0
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() && waited++ < 300) {
            Thread.sleep(10) // the projects are read on Room's own threads
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    /** "+" then free drawing. */
    fun openFreeDrawing() {
        compose.onAllNodesWithContentDescription("create")[0].performClick()
        compose.onNodeWithText("Free drawing").performClick()
        frame()
    }

    /** The Lessons tab, then the lesson's picture. */
    fun openLesson(name: String) {
        compose.onNodeWithContentDescription("lessons").performClick()
        settle(40) { compose.onAllNodesWithContentDescription("0_default_pose_steps").fetchSemanticsNodes().isNotEmpty() }
        val list = compose.onAllNodes(hasScrollToNodeAction())[0]
        settle(40) { runCatching { list.performScrollToNode(hasContentDescription(name)) }.isSuccess }
        compose.onAllNodesWithContentDescription(name)[0].performClick()
        frame()
        settle(40) { layers.any { it.layerId == "Lesson_Step_Layer_Id" } }
        frame()
    }

    /** Lets work done on Dispatchers.IO (layer files, copies, merges) land: until [done], or [rounds]. */
    fun settle(rounds: Int = 4, done: () -> Boolean = { false }) {
        for (round in 1..rounds) {
            if (done()) return
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
    }

    val destination: Int
        get() {
            var id = 0
            scenario.onActivity { id = it.navController!!.currentDestination!!.id }
            return id
        }

    /** The view model of the drawing screen on show, as its fragment holds it. */
    fun <T : ViewModel> viewModel(type: Class<T>): T {
        lateinit var model: T
        scenario.onActivity { activity ->
            val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
            model = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[type]
        }
        return model
    }

    val drawing get() = viewModel(DrawingViewModel::class.java)
    val layers: List<Layer> get() = drawing.layers.value
    val active: Layer get() = layers[drawing.activeLayerIndex.intValue]

    /** Draws the window into a bitmap, as the phone would on its next frame. */
    fun frame(): Bitmap {
        compose.waitForIdle()
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val view = it.window.decorView
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
        }
        compose.waitForIdle()
        return bitmap
    }

    /** Nodes of the drawing screen's own window (the canvas fills it). */
    val onScreen = hasAnyAncestor(isRoot() and hasAnyDescendant(hasContentDescription("help")))
    val screen get() = compose.onNode(isRoot() and hasAnyDescendant(hasContentDescription("help")))

    /** One finger from [from] to [to] (offsets from the screen's centre), drawn after each step. */
    fun stroke(from: Offset = Offset.Zero, to: Offset = Offset(100f, 50f), steps: Int = 5) {
        screen.performTouchInput { down(center + from) }
        frame()
        for (i in 1..steps) {
            screen.performTouchInput { moveTo(center + from + (to - from) * (i / steps.toFloat())) }
            frame()
        }
        screen.performTouchInput { up() }
        frame()
        val stored = { File(context.cacheDir, "layers_temp/${active.layerId}/${active.layerState?.cachedBitmapFileName}") }
        settle(40) { stored().exists() }
        settle(2)
    }

    fun pixels(layer: Layer = active): IntArray {
        val bitmap = layer.layerBitmap!!.asAndroidBitmap()
        return IntArray(bitmap.width * bitmap.height).also {
            bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
    }

    /** How many pixels of the layer are not transparent. */
    fun painted(layer: Layer = active) = pixels(layer).count { it != 0 }

    companion object {
        val isButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    }
}
