/*
 * Tests the layer utilities on tiny 2x2 layers built directly, with no screen, under Robolectric's
 * native graphics. The merge test checks that merging keeps the upper layer's colour over those
 * below and lays no background underneath. The undo test checks that LayerManager.undo only steps
 * back once the earlier state's bitmap can be loaded from the layers_temp cache. Each rule is
 * checked on its own, with the list order, top first, shared by both.
 */
package com.galvedex.feature_draw_screen.draw_module

import android.content.Context
import android.graphics.Color.BLUE
import android.graphics.Color.GREEN
import android.graphics.Color.RED
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.test.core.app.ApplicationProvider
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerManager
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.mergeAll
import com.galvedex.feature_draw_screen.draw_module.util.mergeWith
import com.galvedex.feature_draw_screen.draw_module.util.saveToStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    // A 2x2 layer in one colour, or transparent; index 0 of a list is the top layer.
    private fun layer(color: Int?): Layer {
        // Two by two keeps the layers cheap; pixel() only ever reads (0, 0).
        val bitmap = ImageBitmap(2, 2)
        color?.let { bitmap.asAndroidBitmap().eraseColor(it) }
        return Layer(layerBitmap = bitmap, layerCanvas = Canvas(bitmap), layerState = LayerState())
    }

    private fun List<Layer>.pixel(index: Int) = this[index].layerBitmap!!.asAndroidBitmap().getPixel(0, 0)

    @Test
    fun mergesKeepTheStackingOrderWithNoBackgroundLayer() = runBlocking {
        // Merges the red layer at index 0 with the blue one at index 1 into a single layer. Red,
        // opaque and on top, covers blue completely.
        val down = listOf(layer(RED), layer(BLUE)).mergeWith(context, 0, 1)
        assertEquals(1, down.size)
        assertEquals(RED, down.pixel(0))

        // The transparent middle layer adds nothing, and no opaque background appears under the
        // result, so the top green stays green.
        val all = listOf(layer(GREEN), layer(null), layer(BLUE)).mergeAll(context, 1)
        assertEquals(1, all.size)
        assertEquals(GREEN, all.pixel(0))
    }

    @Test
    fun undoKeepsTheHistoryUntilTheStateBitmapLoads() {
        val base = LayerState()
        val stroke = LayerState()
        val drawn = layer(RED).apply {
            layerState = stroke
            prevLayerStates.add(base)
        }
        val layers = mutableStateOf(listOf(drawn))

        // No bitmap is cached for base yet, so undo leaves both the history and the redo stack as
        // they were.
        LayerManager().undo(context, layers, mutableStateOf(0))
        assertEquals(listOf(base), drawn.prevLayerStates)
        assertEquals(emptyList<LayerState>(), drawn.redoLayerStates)

        runBlocking {
            // Stores a blue bitmap under the drawn layer's id and base's file name, where undo
            // then finds it.
            saveToStorage(layer(BLUE).layerBitmap!!, context, "layers_temp", drawn.layerId, base.cachedBitmapFileName)
        }
        LayerManager().undo(context, layers, mutableStateOf(0))
        assertEquals(base, layers.value[0].layerState)
        assertEquals(BLUE, layers.value.pixel(0))
        // Once the bitmap has loaded, base becomes the current state with blue pixels, and stroke
        // moves onto the redo stack.
        assertEquals(listOf(stroke), drawn.redoLayerStates)
    }
}
