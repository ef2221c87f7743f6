/*
 * Exercises the free-drawing screen through the DrawingApp rule. It covers touch strokes, the
 * toolbar's undo and redo, the tool bar's brushes and their sliders, the colour palette, the grid,
 * two-finger pan and zoom, and the layer panel with its options. Effects are read from the drawing
 * view model's state and from layer pixels: a pixel index i maps to x = i % width and y = i /
 * width of the screen node's size. Each helper draws a frame after acting, so state and pixels are
 * up to date before the checks.
 */
package com.galvedex.feature_draw_screen.ui

import androidx.activity.ComponentDialog
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.click
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.galvedex.fashionillustration.R
import com.galvedex.feature_free_draw.ui.DrawingApp
import com.galvedex.feature_free_draw.ui.DrawingApp.Companion.isButton
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h760dp")
class DrawingScreenTest {

    /**
     * Order 0 makes the compose rule wrap DrawingApp, which is built on it and uses it.
     */
    @get:Rule(order = 0)
    val compose = createEmptyComposeRule()

    @get:Rule(order = 1)
    val app = DrawingApp(compose)

    // The left bar: marker, spray, brush, pastel, claw, eraser (the colour tool is a plain button).
    private fun tool(index: Int) = compose.onAllNodes(isToggleable() and app.onScreen)[index]
    /**
     * Whichever sliders are showing at the moment: the tool menu's width and opacity, or the layer
     * options' opacity.
     */
    private val sliders get() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
    /**
     * Undo and redo enablement as one pair; for example, true to false right after a fresh stroke.
     */
    private val undoRedo get() = app.drawing.undoIsActive.value to app.drawing.redoIsActive.value

    // The toolbar's undo or redo.
    private fun toolbar(action: String) {
        compose.onNodeWithContentDescription(action).performClick()
        // A frame after the click, so the layer shows the restored pixels before they are read.
        app.session.draw()
    }

    private fun thumbnail(index: Int) = compose.onAllNodesWithContentDescription("layer")[index]

    /**
     * done lets a caller wait for a change the option causes, such as the layer count; the default
     * is met at once.
     */
    private fun option(text: String, done: () -> Boolean = { true }) {
        // Scrolls first, since an option lower in the list may lie off screen at 760dp.
        compose.onNodeWithText(text).performScrollTo().performClick()
        app.session.waitUntil(condition = done)
        app.session.draw()
    }

    private fun addLayer() {
        compose.onNodeWithContentDescription("add").performClick()
        app.session.draw()
        app.session.draw()
    }

    @Test
    fun aStrokePaintsTheActiveLayerAndTheToolbarUndoesAndRedoesIt() {
        app.start()
        app.openFreeDrawing()
        // A fresh free drawing has one blank layer and nothing to undo or redo.
        assertEquals(listOf("Layer 1"), app.layers.map { it.name })
        assertEquals(0, app.painted())
        assertEquals(false to false, undoRedo)

        app.stroke()
        // The stroke's pixels, kept so the redo result can be compared with them exactly.
        val stroke = app.pixels()
        assertTrue(app.painted() > 100)
        assertEquals(true to false, undoRedo)

        toolbar("undo")
        assertEquals(0, app.painted())
        assertEquals(false to true, undoRedo)

        toolbar("redo")
        // Redo brings back exactly the same pixels, not a redrawn likeness.
        assertArrayEquals(stroke, app.pixels())
        assertEquals(true to false, undoRedo)

        toolbar("undo")
        app.stroke(Offset(0f, 100f), Offset(50f, 150f))
        // A new stroke after an undo discards the redo step.
        assertEquals(true to false, undoRedo)

        // Down and the first moves before the next frame: the stroke is still one of its own,
        // from where the finger went.
        val before = app.pixels()
        // The down and two 30 px moves arrive in one input batch, before any frame is drawn.
        app.screen.performTouchInput { down(center + Offset(-100f, -150f)); moveBy(Offset(30f, 0f)); moveBy(Offset(30f, 0f)) }
        app.session.draw()
        app.screen.performTouchInput { up() }
        app.session.draw()
        // Layer pixels are laid out at the screen node's size, so its width splits an index into
        // column and row.
        val size = app.screen.fetchSemanticsNode().size
        val changed = app.pixels().let { after -> after.indices.filter { after[it] != before[it] } }
        assertTrue(changed.isNotEmpty())
        // Every changed pixel lies -130..0 across and -190..-110 down from the centre. That is
        // around the finger's path from (-100, -150) to (-40, -150), with room for the brush
        // width.
        changed.forEach { assertTrue("$it", it % size.width - size.width / 2 in -130..0 && it / size.width - size.height / 2 in -190..-110) }
    }

    @Test
    fun aLockedBrushOpensTheOfferWhenUnpaidAndAFreeOneIsPicked() {
        app.start(purchased = false)
        app.openFreeDrawing()
        val drawing = app.drawing
        // Index 5 is the eraser, which paints with BlendMode.Clear.
        tool(5).performClick()
        assertEquals(BlendMode.Clear, drawing.blendMode.value)

        tool(1).performClick()
        // With purchased = false, picking the spray at index 1 sends navigation to the offer.
        app.session.waitUntil { app.session.destination == R.id.offerFragment }
        // The offer is told where it was opened from, and no brush bitmap is set.
        assertEquals("premium", app.session.arguments.getString("place"))
        assertNull(drawing.brushBitmap.value)
    }

    @Test
    fun widthOpacityTexturedBrushAndEraserChangeWhatAStrokePaints() {
        app.start()
        app.openFreeDrawing()
        // A default-width stroke high up, away from the later strokes.
        app.stroke(Offset(0f, -200f), Offset(100f, -150f))
        val thin = app.painted()

        // On the active marker, the first click opens its width and opacity sliders and the second
        // click closes them.
        tool(0).performClick()
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(40f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        tool(0).performClick()
        app.stroke(Offset(0f, 200f), Offset(100f, 250f))
        val wide = app.painted() - thin
        // The wide stroke covers more than five times as many pixels as the default one.
        assertTrue("$wide against $thin", wide > 5 * thin)
        // The index of the point 50 px right and 225 px down from the centre, the middle of the
        // stroke from (0, 200) to (100, 250).
        val centre = app.screen.fetchSemanticsNode().size.let { it.width / 2 + 50 + (it.height / 2 + 225) * it.width }
        // Its alpha byte, taken by ushr 24, must sit around half of 255 (about 128) for opacity
        // 0.5.
        assertTrue((app.pixels()[centre] ushr 24) in 110..145)

        tool(1).performClick()
        tool(1).performClick()
        // The textured brush works through a brush bitmap, which must now be set.
        assertTrue(app.drawing.brushBitmap.value != null)
        val before = app.painted()
        val layer = app.pixels()
        app.stroke(Offset(0f, 0f), Offset(100f, 50f))
        // The textured stroke adds more than 500 painted pixels.
        assertTrue(app.painted() > before + 500)
        // At half opacity the overlapping stamps build up past half, as the preview shows them,
        // and the stroke is stored so, not faded by the opacity once more.
        assertTrue(app.pixels().filterIndexed { i, pixel -> pixel != layer[i] }.maxOf { it ushr 24 } > 200)

        val textured = app.painted()
        tool(5).performClick()
        tool(5).performClick()
        app.stroke(Offset(0f, 200f), Offset(100f, 250f))
        // The eraser, run over the wide stroke's path, clears more than 1000 of its pixels.
        assertTrue(app.painted() < textured - 1000)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi") // room for the swatches under the colour panel
    fun thePaletteSetsTheStrokeColour() {
        app.start()
        app.openFreeDrawing()
        // The colour tool is the one on-screen button without a content description.
        compose.onNode(isButton and app.onScreen and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))
            .performClick()
        // The palette's root is found through its "R " label.
        val paletteRoot = isRoot() and hasAnyDescendant(hasText("R ", substring = true))
        val palette = compose.onNode(paletteRoot)
        // Saturation 0.9 and value 0.9 on the square, at hue 0.
        palette.performTouchInput { click(Offset(width * 0.9f, height * 0.05f)) }
        // At hue 0 with S = V = 0.9, R = 0.9 × 255 ≈ 230 (0xE6) and G = B = 0.9 × 0.1 × 255 ≈ 23
        // (0x17).
        compose.onNodeWithText("#E61717").assertExists()
        compose.onNodeWithText("R 230.0").assertExists()
        // Hex, R, G, B and opacity: each whole on one line, apart from the one before it.
        val values = compose.onAllNodes(hasAnyAncestor(paletteRoot) and SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
            .fetchSemanticsNodes().map { it.boundsInRoot }
        // Five text nodes: hex, R, G, B and opacity.
        assertEquals(5, values.size)
        values.forEach { assertEquals(values[0].height, it.height, 1f) }
        // Each label starts right of the previous one or on a lower line, so no two overlap.
        values.zipWithNext { a, b -> assertTrue("$a, $b", b.left > a.right || b.top >= a.bottom) }
        app.session.draw()
        app.stroke()
        // The most common RGB among painted pixels, with alpha ignored, is taken as the stroke
        // colour, since blended edge pixels are outnumbered.
        val colour = app.pixels().filter { it != 0 }.groupingBy { it and 0xFFFFFF }.eachCount().maxBy { it.value }.key
        // Each channel must be within 2 of 0xE6, 0x17 and 0x17; shifts 16, 8 and 0 pick out red,
        // green and blue.
        listOf(0xE6, 0x17, 0x17).zip(listOf(16, 8, 0)) { channel, shift ->
            assertEquals(channel.toFloat(), (colour shr shift and 0xFF).toFloat(), 2f)
        }

        // The swatches: black, dark grey, grey...
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(paletteRoot))[2].performClick()
        // The third clickable node in the palette is the grey swatch, whose hex reads 888888.
        compose.onNodeWithText("#888888").assertExists()
        // Alpha is forced to 1 before comparing, so only the RGB has to equal Color.Gray.
        assertEquals(Color.Gray.toArgb(), app.drawing.color.value.copy(alpha = 1f).toArgb())
    }

    @Test
    fun theGridShowsAndTwoFingersPanAndZoomTheCanvas() {
        app.start()
        app.openFreeDrawing()
        val centre = app.screen.fetchSemanticsNode().boundsInWindow.center
        // Pixels 100..140 across on the screen's middle row of a freshly drawn frame.
        val midline = { app.session.draw().let { frame -> (100..140).map { frame.getPixel(it, centre.y.toInt()) } } }
        // -1 is opaque white (0xFFFFFFFF), so no grid line crosses that row yet.
        assertEquals(setOf(-1), midline().toSet())
        // The first tool button turns the grid on; the second click turns it off before the
        // strokes are measured.
        compose.onAllNodesWithContentDescription("tool")[0].performClick()
        assertTrue(midline().any { it != -1 })
        compose.onAllNodesWithContentDescription("tool")[0].performClick()

        val reference = strokeBounds()
        // Two pointers 120 px apart, level with the centre.
        app.screen.performTouchInput { down(0, center + Offset(-60f, 0f)); down(1, center + Offset(60f, 0f)) }
        app.session.draw()
        // Each of ten steps moves both fingers 15 px down and 15 px further apart. They end 420 px
        // apart and 150 px lower, a 3.5x spread that the 2.5 cap limits.
        for (i in 1..10) {
            app.screen.performTouchInput {
                moveTo(0, center + Offset(-60f - 15f * i, 15f * i))
                moveTo(1, center + Offset(60f + 15f * i, 15f * i))
            }
            app.session.draw()
        }
        app.screen.performTouchInput { up(0); up(1) }
        app.session.draw()
        // The pinch paints nothing: the painted count is unchanged from the reference stroke.
        assertEquals(reference.third, app.painted())

        // Dragged down 150 px and zoomed in (to the 2.5 cap): the same stroke lands higher up on
        // the layer, and shorter.
        val moved = strokeBounds()
        // Every row of the moved stroke lies more than 40 px above the reference's top row.
        assertTrue("$moved against $reference", moved.second.last < reference.second.first - 40)
        // The 100 px screen stroke at 2.5x zoom spans about 40 layer pixels, under the 60 % bound.
        assertTrue("$moved against $reference", moved.first.count() < reference.first.count() * 0.6)
    }

    // Where a stroke from the centre 100 px to the right changes the layer, and what it paints.
    private fun strokeBounds(): Triple<IntRange, IntRange, Int> {
        // Pixels before the stroke, so only what this stroke changes is measured.
        val before = app.pixels()
        app.stroke(Offset(0f, 0f), Offset(100f, 0f))
        val width = app.screen.fetchSemanticsNode().size.width
        val after = app.pixels()
        // Indices whose pixel changed, turned into column and row ranges through the width.
        val changed = after.indices.filter { after[it] != before[it] }
        return Triple(changed.minOf { it % width }..changed.maxOf { it % width },
            changed.minOf { it / width }..changed.maxOf { it / width }, app.painted())
    }

    @Test
    fun layersAreAddedUpToTheCapSelectedDraggedAndDeleted() {
        app.start()
        app.openFreeDrawing()
        // The second tool button opens the layer panel.
        compose.onAllNodesWithContentDescription("tool")[1].performClick()
        // Ten adds from one layer would make eleven, but the list stops at Layer 10, so ten is the
        // cap and the last add is ignored.
        repeat(10) { addLayer() }
        assertEquals((10 downTo 1).map { "Layer $it" }, app.layers.map { it.name })
        assertEquals(0, app.drawing.activeLayerIndex.intValue)

        // A click on an inactive thumbnail only selects it.
        thumbnail(1).performClick()
        assertEquals(1, app.drawing.activeLayerIndex.intValue)

        // A long press then a drag down past one thumbnail moves the layer one place down.
        val dragged = app.layers[2]
        // A 1000 ms long press, then 200 px down in 20 px steps 50 ms apart, which is past one
        // thumbnail.
        thumbnail(2).performTouchInput {
            down(center)
            advanceEventTime(1000)
            repeat(10) { moveBy(Offset(0f, 20f)); advanceEventTime(50) }
            up()
        }
        app.session.draw()
        assertEquals(dragged, app.layers[1])
        // The active index follows the dragged layer to its new place.
        assertEquals(1, app.drawing.activeLayerIndex.intValue)
        thumbnail(1).performTouchInput {
            down(center)
            advanceEventTime(1000)
            repeat(10) { moveBy(Offset(0f, -20f)); advanceEventTime(50) }
            up()
        }
        app.session.draw()
        // Dragging back up returns it to index 2.
        assertEquals(dragged, app.layers[2])

        thumbnail(0).performClick()
        // The first click selects the top layer and the second opens its options.
        thumbnail(0).performClick()
        // Seven deletes of the top layer take ten layers down to three.
        repeat(7) { option("Delete") }
        assertEquals(listOf("Layer 3", "Layer 2", "Layer 1"), app.layers.map { it.name })

        // Deleting the bottom layer leaves the one above it active; two layers always stay.
        thumbnail(2).performClick()
        // The second click on the now active bottom thumbnail opens its options.
        thumbnail(2).performClick()
        option("Delete")
        assertEquals(1, app.drawing.activeLayerIndex.intValue)
        option("Delete")
        assertEquals(listOf("Layer 3", "Layer 2"), app.layers.map { it.name })
        // The stroke lands in the active layer, Layer 2 at index 1.
        app.stroke()
        assertTrue(app.painted(app.layers[1]) > 0)
    }

    @Test
    fun theLayerOptionsRenameFadeHideLockCopyAndMerge() {
        app.start()
        app.openFreeDrawing()
        // A stroke on Layer 1 before a second layer exists, so the merges have two layers with
        // content.
        app.stroke(Offset(0f, -200f), Offset(100f, -150f))
        compose.onAllNodesWithContentDescription("tool")[1].performClick()
        addLayer()
        app.stroke()
        // The new top layer's stroke count, the baseline for the hide and lock checks.
        val drawn = app.painted()
        // Clicking the already active thumbnail opens its options.
        thumbnail(0).performClick()

        compose.onNodeWithText("Press to rename").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Sky")
        (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        // Backing out of the rename dialog still commits the typed name.
        assertEquals("Sky", app.active.name)

        // In the layer options, slider 0 is the layer's opacity.
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        assertEquals(0.5f, app.active.alpha)

        // Hide, then lock: each drops a stroke and the next switch undoes it.
        val switches = compose.onAllNodes(isToggleable() and hasAnyAncestor(hasAnyDescendant(hasText("Press to rename"))))
        for (switch in 0..1) {
            switches[switch].performClick()
            // Switch 0 hides and switch 1 locks; in each round the other flag stays off.
            assertEquals(switch == 0, !app.active.isVisible)
            assertEquals(switch == 1, app.active.isLocked)
            app.stroke(Offset(0f, 100f), Offset(100f, 150f))
            // A stroke on a hidden or locked layer changes nothing.
            assertEquals(drawn, app.painted())
            switches[switch].performClick()
        }

        // The copy goes on top as Layer 3 and becomes active.
        option("Duplicate") { app.layers.size == 3 }
        assertEquals(listOf("Layer 3", "Sky", "Layer 1"), app.layers.map { it.name })
        assertEquals(0, app.drawing.activeLayerIndex.intValue)
        // The copy equals Sky pixel for pixel.
        assertArrayEquals(app.pixels(app.layers[1]), app.pixels())

        thumbnail(1).performClick()
        thumbnail(1).performClick()
        // Sky merges with Layer 1 below it and keeps Sky's name.
        option("Merge with previous") { app.layers.size == 2 }
        assertEquals(listOf("Layer 3", "Sky"), app.layers.map { it.name })
        // The merged layer now holds both earlier strokes.
        assertTrue(app.painted() > drawn)

        thumbnail(0).performClick()
        // Merging all layers leaves one layer, active at index 0, holding every stroke.
        option("Merge all layers") { app.layers.size == 1 }
        assertEquals(0, app.drawing.activeLayerIndex.intValue)
        val merged = app.painted()
        assertTrue(merged > drawn)
        // The merged layer still takes new strokes.
        app.stroke(Offset(0f, 100f), Offset(100f, 150f))
        assertTrue(app.painted() > merged)
    }
}
