/*
 * Robolectric UI tests of the projects list screen. Each test first seeds projects through the
 * free-drawing ProjectsViewModel's own save, then starts the app with AppSession. It drives the
 * Compose tree by visible text and content descriptions. It checks the navigation destination, the
 * analytics events AppSession records, the rendered preview pixels, and the files left under
 * filesDir/layers_saved. Seeding must come before app.start(), because the list reads whatever the
 * database holds when the screen loads. Every test runs with "1monthsub" marked as bought.
 */
package com.galvedex.feature_projects

import android.content.Context
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.core_data.DataModule
import com.galvedex.core_data.repository_impls.ProjectRepositoryImpl
import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.fashionillustration.AppSession
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.saveToStorage
import com.galvedex.feature_free_draw.ui.viewModels.ProjectsViewModel as DrawingProjects
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The pixel assertions on previews and shared pictures need bitmaps and canvases that really draw,
 * which Robolectric's native graphics mode provides.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProjectsScreenTest {

    /**
     * An empty rule launches no activity; AppSession starts the app, and the rule only serves node
     * lookups and idling.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppSession(compose)
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs before every test, so the subscription is in place before any seeding or app start.
     */
    @Before
    fun purchased() = BridgeStore.setPurchase("1monthsub")

    /** A one-layer red drawing stored through the drawing screen's own save. */
    private fun saveDrawing(name: String, endlessFrom: String? = null): ProjectDomain {
        // The 40x40 all-red fill is what the tests read back: the card preview's centre and pixel
        // (20, 20) of the shared picture both lie inside it and must be RED.
        val pixels = ImageBitmap(40, 40)
        Canvas(pixels).drawRect(0f, 0f, 40f, 40f, Paint().apply { color = Color.Red })
        val layer = Layer(layerState = LayerState(), layerBitmap = pixels, layerCanvas = Canvas(pixels))
        // runBlocking makes the write to layers_temp finish before saveProject runs. The file is
        // keyed by the layer id and its state's cached file name.
        runBlocking { saveToStorage(pixels, context, "layers_temp", layer.layerId, layer.layerState!!.cachedBitmapFileName) }
        // The DAO and repository are built over the database of the same application context, so
        // the app started later lists these rows.
        val dao = DataModule.provideProjectDao(DataModule.provideAppDatabase(context))
        val drawing = DrawingProjects(ProjectInteractor(ProjectRepositoryImpl(context, dao)))
        drawing.projectName.value = name
        // Only the Gown drawing in the listing test passes a value here, and that test expects
        // count_multi_lesson_projects to report 1 of its 2 projects.
        drawing.firstLessonTypeIfEndless = endlessFrom
        drawing.saveProject(context, listOf(layer), lessonName = null)
        // saveProject completes asynchronously. Polling savedProject ensures the returned
        // ProjectDomain carries the stored id and previewLayerId.
        app.waitUntil { drawing.savedProject.value != null }
        return drawing.savedProject.value!!
    }

    /**
     * A long press on the card's title opens its menu of Rename, Duplicate, Share and Delete.
     */
    private fun openMenuOf(name: String) = compose.onNodeWithText(name).performTouchInput { longClick() }

    private fun clickPlusThen(choice: String) {
        // Several nodes may carry the "create" description, so the first is taken before picking
        // the menu entry by its text.
        compose.onAllNodesWithContentDescription("create").onFirst().performClick()
        compose.onNodeWithText(choice).performClick()
    }

    @Test
    fun withoutProjectsThePlaceholderShowsAndPlusReachesTemplatesAndFreeDrawing() {
        // Nothing is seeded here, so the database starts empty and the placeholder must appear.
        app.start()
        app.waitUntil { compose.onAllNodesWithContentDescription("no projects").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("You don't have any projects yet").assertExists()
        assertEquals(listOf(mapOf("count" to "0")), app.sent("count_projects"))

        clickPlusThen("Template selection")
        assertEquals(com.galvedex.feature_templates.R.id.templateSelectionFragment, app.destination)
        // Going back returns to the projects screen, so the same "+" menu can be used for the
        // second choice.
        app.pressBack()
        clickPlusThen("Free drawing")
        assertEquals(com.galvedex.feature_free_draw.R.id.drawingFragment, app.destination)
        assertTrue(mapOf("name" to "Free drawing") in app.sent("go_to_screen"))
    }

    @Test
    fun savedProjectsAreListedWithTheirPreviewsAndATapOpensOneForDrawing() {
        // Saved in this order, Sketch gets row id 1 and Gown row id 2, which the final assertion
        // relies on.
        saveDrawing("Sketch")
        saveDrawing("Gown", endlessFrom = "cloth")
        app.start()
        app.waitUntil { compose.onAllNodesWithContentDescription("project").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Sketch").assertExists()
        // count_projects may be sent more than once, and only its latest value has to be 2.
        assertEquals(mapOf("count" to "2"), app.sent("count_projects").last())
        assertEquals(listOf(mapOf("count" to "1")), app.sent("count_multi_lesson_projects"))

        // The preview (red) is drawn from layers_saved in the card.
        val preview = compose.onAllNodesWithContentDescription("project").onFirst().fetchSemanticsNode().boundsInWindow.center
        // Polled, because the card can be composed before its picture is drawn. The card centre in
        // window coordinates indexes into the whole-window bitmap from app.draw().
        app.waitUntil { app.draw().getPixel(preview.x.toInt(), preview.y.toInt()) == android.graphics.Color.RED }

        compose.onNodeWithText("Gown").performClick()
        assertEquals(com.galvedex.feature_free_draw.R.id.drawingFragment, app.destination)
        assertEquals(2, app.arguments.getInt("project_id")) // the second row stored
    }

    @Test
    fun theMenuRenamesDuplicatesSharesAndDeletes() {
        // Kept for its previewLayerId, which tells the original's layer folder apart from the
        // copy's later on.
        val sketch = saveDrawing("Sketch")
        app.start()
        app.waitUntil { compose.onAllNodesWithContentDescription("project").fetchSemanticsNodes().size == 1 }

        openMenuOf("Sketch")
        compose.onNodeWithText("Rename").performClick()
        compose.onNodeWithText("Yes").performClick()
        compose.onNodeWithText("Yes").assertExists() // a blank name is refused
        // Typing into the only text field, and pressing "Yes" again, renames Sketch to Dress.
        compose.onNode(hasSetTextAction()).performTextInput("Dress")
        compose.onNodeWithText("Yes").performClick()
        app.waitUntil { compose.onAllNodesWithText("Dress").fetchSemanticsNodes().isNotEmpty() }

        openMenuOf("Dress")
        compose.onNodeWithText("Duplicate").performClick()
        // The copy is named after the current name, so Dress gives Dress_copy and Dress remains.
        app.waitUntil { compose.onAllNodesWithText("Dress_copy").fetchSemanticsNodes().isNotEmpty() }

        openMenuOf("Dress")
        compose.onNodeWithText("Share").performClick()
        // Sharing Dress must hand over its red drawing: pixel (20, 20) of a 40x40 picture.
        assertEquals(android.graphics.Color.RED, app.sharedPicture().getPixel(20, 20))
        app.waitUntil { app.sent("project_share").isNotEmpty() }
        assertEquals(listOf(mapOf("screen" to "Project")), app.sent("project_share"))

        // A preview that can't be decoded: Share sends nothing and the menu closes.
        File(context.filesDir, "layers_saved").listFiles()!!.filter { it.name != sketch.previewLayerId }
            .forEach { folder -> folder.listFiles()!!.forEach { it.writeText("no picture") } }
        // Every layer folder except the original's previewLayerId is overwritten, so only
        // Dress_copy's preview becomes unreadable, while Dress still shares normally.
        openMenuOf("Dress_copy")
        compose.onNodeWithText("Share").performClick()
        compose.onNodeWithText("Share").assertDoesNotExist()
        // No started activity means no share intent left the app.
        assertNull(app.activity { shadowOf(it).peekNextStartedActivity() })

        openMenuOf("Dress_copy")
        // The copy is deleted first, and Dress must survive it. Deleting Dress then empties the
        // list, and the placeholder returns.
        compose.onNodeWithText("Delete").performClick()
        app.waitUntil { compose.onAllNodesWithText("Dress_copy").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Dress").assertExists()
        openMenuOf("Dress")
        compose.onNodeWithText("Delete").performClick()
        app.waitUntil { compose.onAllNodesWithContentDescription("no projects").fetchSemanticsNodes().isNotEmpty() }
        // Deleting the last project also removes the original's layer folder from disk.
        assertFalse(File(context.filesDir, "layers_saved/${sketch.previewLayerId}").exists())
    }
}
