/*
 * Opens the AI result editor through AiUser, either by generating against a local server or from a
 * stored history image, and works it with taps and frame-by-frame strokes. Every stroke and button
 * press draws a frame afterwards, because the editor enables its buttons while it draws. The
 * number of files under the cache's layers_temp folder counts the saved states and shows when a
 * stroke has been stored. Results are read back from rendered frames and, after Done, from the
 * drawing's layers.
 */
package com.galvedex.feature_draw_screen.ai

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Issue 14: the AI result editor's eraser, undo, redo, reset, background removal and tutorial. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AiResultEditorTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val user = AiUser(compose)
    private val session = user.session

    @After
    fun stop() = user.stop()

    /** The editor's buttons in order: help, undo, redo, reset, close, eraser, star, back, done. */
    private fun button(index: Int) = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[index]

    /**
     * A getter, so each read sees the drawing view model's current layer list.
     */
    private val layers get() = user.drawing.layers.value

    /**
     * Renders a fresh frame on every call, so each pixel check sees the latest state.
     */
    private fun isRed(x: Int, y: Int) = session.draw().getPixel(x, y) == Color.RED

    /**
     * An opaque 120x160 red picture, used only as the history image in the test without a
     * background-removal server.
     */
    private val redImage = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    /**
     * Counts the state files the drawing and the editor write under the cache's layers_temp
     * folder, at any depth.
     */
    private fun savedStates() = File(user.context.cacheDir, "layers_temp").walk().count { it.isFile }

    /** A finger stroke across the editor at height [y], drawn frame by frame as a phone does. */
    private fun stroke(from: Int, to: Int, y: Int) {
        // Taken before the stroke, so the last wait knows when a new state file has appeared.
        val saved = savedStates()
        val editor = compose.onNode(isDialog())
        editor.performTouchInput { down(Offset(from.toFloat(), y.toFloat())) }
        // Moves in 40 px steps from from + 40 up to to, drawing a frame after each. For example,
        // from 100 to 260 gives moves at 140, 180, 220 and 260.
        for (x in from + 40..to step 40) {
            editor.performTouchInput { moveTo(Offset(x.toFloat(), y.toFloat())) }
            session.draw()
        }
        editor.performTouchInput { up() }
        session.draw()
        // The stroke counts as finished only once the editor has saved its state.
        session.waitUntil { savedStates() > saved }
    }

    /** A tap, then a frame drawn, as a phone does (the editor's buttons are enabled as it draws). */
    private fun press(index: Int) {
        button(index).performClick()
        session.waitUntil { true }
        session.draw()
    }

    @Test
    fun eraserStrokesClearPixelsOfTheChosenWidthAndUndoRedoResetBringThemBack() {
        // The server's picture without an alpha channel: erased pixels stay transparent all the same.
        user.serveRgbPng(120, 160, Color.RED)
        // generate() opens the editor with the red picture the server sends.
        user.generate()
        // The drawing's layer and the editor's first state.
        session.waitUntil { savedStates() == 2 }

        // The red picture's box on the rendered screen. The two strokes run at one third and two
        // thirds of its height, so they stay apart.
        val red = session.draw().bounds { it == Color.RED }
        val (x, y1, y2) = Triple(red.centerX(), red.top + red.height() / 3, red.top + red.height() * 2 / 3)
        stroke(red.left + 20, red.right - 20, y1)
        // The default eraser clears the stroke's own line but not the row 10 px below it.
        assertFalse(isRed(x, y1))
        assertTrue(isRed(x, y1 + 10))
        button(UNDO).assertIsEnabled()

        // The width menu's slider sets a wider eraser.
        press(ERASER)
        // Progress 125 on the width slider. The next stroke then clears 50 px below its line but
        // not 70 px below it.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(125f) }
        press(ERASER)
        stroke(red.left + 20, red.right - 20, y2)
        assertFalse(isRed(x, y2 + 50))
        assertTrue(isRed(x, y2 + 70))
        // The colour an erased pixel shows on screen, with whatever lies behind the editor showing
        // through.
        val erased = session.draw().getPixel(x, y2 + 50)

        press(UNDO)
        assertTrue(isRed(x, y2 + 50))
        // After the undo, the first stroke's line still shows the erased colour, so undo only took
        // back the latest stroke.
        assertEquals(erased, session.draw().getPixel(x, y1))
        press(REDO)
        assertEquals(erased, session.draw().getPixel(x, y2 + 50))
        // Reset restores the untouched picture and empties both histories, so undo and redo are
        // disabled.
        press(RESET)
        assertTrue(isRed(x, y1) && isRed(x, y2))
        button(UNDO).assertIsNotEnabled()
        button(REDO).assertIsNotEnabled()

        // Done hands the erased image on, as a new layer, after an undo and a redo too.
        stroke(red.left + 20, red.right - 20, y1)
        press(UNDO)
        press(REDO)
        val count = layers.size
        // Done after an undo and a redo still passes on the erased image.
        press(DONE)
        session.waitUntil { layers.size == count + 1 }
        // The added layer sits at index 1, as in the generation flow.
        val added = layers[1].layerBitmap!!.asAndroidBitmap()
        val box = added.bounds { it == Color.RED }
        // Some pixel down the centre column of the red box is fully transparent (0): the erased
        // line carried into the layer.
        assertTrue((box.top..box.bottom).any { added.getPixel(box.centerX(), it) == 0 })
    }

    @Test
    fun backgroundRemovalReplacesTheImageAndTheTutorialOpensAndCloses() {
        user.serveStandIn()
        user.generate()
        press(HELP)
        compose.onNodeWithText("How to use AI mode").assertExists()
        // The tutorial's close is the clickable node that sits beside its title.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("How to use AI mode"))).performClick()
        compose.onNodeWithText("How to use AI mode").assertDoesNotExist()

        press(STAR)
        // result_AI_remove_bg is recorded once the removal answer arrives. Until then event()
        // throws, which runCatching turns into a failure, so the wait keeps going.
        session.waitUntil { runCatching { user.event("result_AI_remove_bg") }.isSuccess }
        user.waitForText("Done")
        press(DONE)
        session.waitUntil { layers.size == 3 }
        // The server cleared the white around the garment; the garment stays.
        val ai = layers[1].layerBitmap!!.asAndroidBitmap()
        assertTrue(ai.bounds { it == Color.WHITE }.isEmpty)
        assertFalse(ai.bounds().isEmpty)
    }

    @Test
    fun withNoBackgroundRemovalServerTheErrorScreenShows() {
        // The history image is edited directly and nothing is generated, so only the
        // background-removal address matters here.
        user.noRemoveBgServer()
        user.editFromHistory(redImage)
        press(STAR)
        user.waitForText("The server is currently unavailable. Please try again later.")
        // The Server.error event's type names the service that failed.
        assertEquals("remove_background", user.event("Server.error")["type"])
    }

    /**
     * Positions in button()'s list of clickable nodes in the dialog; 4 (close) and 7 (back) have
     * no constant. The list shifts if a button is added or removed, so these values must move with
     * it.
     */
    private companion object {
        const val HELP = 0
        const val UNDO = 1
        const val REDO = 2
        const val RESET = 3
        const val ERASER = 5
        const val STAR = 6
        const val DONE = 8
    }
}
