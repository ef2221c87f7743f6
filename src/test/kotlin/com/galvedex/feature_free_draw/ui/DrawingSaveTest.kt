/*
 * Robolectric tests, with native graphics, of saving a drawing and what follows: the result
 * screen, sharing, downloading to the gallery, and reopening from the projects list after a
 * restart. They also cover the leave-without-saving prompt, the rate-us prompt at a lesson's last
 * step, template drawings and a save with nothing to flatten. Each test starts subscribed through
 * the @Before hook, then drives the app through AppSession with helpers that open a new drawing,
 * save it under a name and go back to reopen it. Pixel checks read the frame that app.draw()
 * returns, and waits poll because saving and loading finish in the background.
 */
package com.galvedex.feature_free_draw.ui

import android.content.Context
import android.graphics.Color
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.androiddepartment.bridgestore.BridgeStore
import com.galvedex.core_data.DataModule
import com.galvedex.core_data.repository_impls.ProjectRepositoryImpl
import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor
import com.galvedex.fashionillustration.AppSession
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_free_draw.R.id.drawingFragment
import com.galvedex.feature_free_draw.ui.viewModels.ProjectsViewModel
import com.galvedex.feature_projects.R.id.projectsFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingSaveTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppSession(compose)
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        BridgeStore.setPurchase("1monthsub")
        app.start()
    }

    /**
     * choice is the menu entry under the "create" button; the wait covers the projects screen
     * still loading.
     */
    private fun openNew(choice: String = "Free drawing") {
        app.waitUntil { compose.onAllNodesWithContentDescription("create").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("create").onFirst().performClick()
        compose.onNodeWithText(choice).performClick()
        app.draw() // the canvas makes its first layer
    }

    /** Back on Projects, the stored project is opened again for drawing. */
    private fun reopen(name: String) {
        // Leaving through "cancel" must land on Projects; the wait then covers the list loading
        // the saved project before it is clicked.
        compose.onNodeWithContentDescription("cancel").performClick()
        assertEquals(projectsFragment, app.destination)
        app.waitUntil { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(name).performClick()
        assertEquals(drawingFragment, app.destination)
    }

    private fun saveAs(name: String) {
        compose.onNodeWithContentDescription("save").performClick()
        // The name dialog's text field receives the name, replacing whatever text it held.
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
        compose.onNodeWithText("Yes").performClick()
        // The save counts as done once a "result" node appears.
        app.waitUntil { compose.onAllNodesWithContentDescription("result").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aDrawingIsSavedSharedListedAndReopenedWithItsPixels() {
        openNew()
        // The size of the returned frame decides where the stroke is placed.
        val size = app.draw()
        val y = size.height / 2f
        // Five points along the middle row, from 30% to 70% of the width; on a 1000-pixel-wide
        // frame they are x = 300, 400, 500, 600 and 700.
        val xs = listOf(0.3f, 0.4f, 0.5f, 0.6f, 0.7f).map { it * size.width }
        app.stroke(*xs.map { it to y }.toTypedArray())
        // The middle point, xs[2], must now hold ink, that is, any colour other than white.
        val ink = app.draw().getPixel(xs[2].toInt(), y.toInt())
        assertNotEquals(Color.WHITE, ink)

        saveAs("Gown")
        // The layer and the flattened result are moved into files/layers_saved.
        assertEquals(2, File(context.filesDir, "layers_saved").listFiles()!!.count { it.list()!!.isNotEmpty() })

        compose.onNodeWithContentDescription("share").performClick()
        // The shared picture only has to contain the ink colour somewhere; where it appears is not
        // checked.
        val shared = app.sharedPicture()
        val pixels = IntArray(shared.width * shared.height)
        shared.getPixels(pixels, 0, shared.width, 0, 0, shared.width, shared.height)
        assertTrue(ink in pixels)
        // Exactly one project_share event must have been sent, with screen set to Result.
        assertEquals(mapOf("screen" to "Result"), app.sent("project_share").single())

        compose.onNodeWithContentDescription("download").performClick()
        compose.onNodeWithText("The project has been saved to your gallery.").assertExists()
        // single() fails unless exactly one insert reached the content resolver.
        val gallery = shadowOf(context.contentResolver).insertStatements.single()
        assertEquals("Gown.png", gallery.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))

        // Started again, the app lists the project and reopens it with the same pixels.
        app.scenario.close()
        // After the restart, the project can only be listed and reopened if it was stored.
        app.start()
        app.waitUntil { compose.onAllNodesWithText("Gown").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Gown").performClick()
        assertEquals(drawingFragment, app.destination)
        // The stroke's pixel comes back once loading finishes, and the pixel 40 rows below it must
        // still be white.
        app.waitUntil { app.draw().getPixel(xs[2].toInt(), y.toInt()) == ink }
        assertEquals(Color.WHITE, app.draw().getPixel(xs[2].toInt(), y.toInt() + 40))
    }

    @Test
    fun backWhileDrawingAsksBeforeLeaving() {
        openNew()
        // Back on an open drawing asks before leaving; answering No keeps the drawing screen.
        app.pressBack()
        compose.onNodeWithText("No").performClick()
        assertEquals(drawingFragment, app.destination)
        // assertCountEquals(0) requires that no text containing "Unsaved changes" is left after
        // answering No.
        compose.onAllNodesWithText("Unsaved changes", substring = true).assertCountEquals(0)

        compose.onAllNodesWithContentDescription("back").onFirst().performClick() // the toolbar's arrow
        // This time Yes confirms leaving, so the app returns to Projects.
        compose.onNodeWithText("Yes").performClick()
        assertEquals(projectsFragment, app.destination)
    }

    @Test
    fun savingAtALessonsLastStepBringsTheRateUsPrompt() {
        compose.onNodeWithContentDescription("lessons").performClick()
        app.waitUntil { compose.onAllNodesWithContentDescription("0_default_pose_steps").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("0_default_pose_steps").onFirst().performClick()
        app.draw()
        // The step total, 25, appears once the lesson has loaded.
        app.waitUntil { compose.onAllNodesWithText("25").fetchSemanticsNodes().isNotEmpty() }
        // The arrows are clickable siblings of the counter text containing " /"; the last of them
        // is used as the forward arrow.
        val next = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(" /", substring = true))).onLast()
        // From step 1, 24 clicks reach step 25, the last one.
        repeat(24) { next.performClick() }
        compose.onNodeWithText("25 /").assertExists()

        saveAs("Pose")
        // Exactly one show_rate_us event must have been sent, with reason set to lesson.
        assertEquals(listOf(mapOf("reason" to "lesson")), app.sent("show_rate_us"))
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // The dialog is dismissed before the project is reopened.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        reopen("Pose")
        // Reopened, the project comes back at step 25.
        app.waitUntil { compose.onAllNodesWithText("25 /").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aTemplateDrawingReopensOverItsTemplate() {
        openNew("Template selection")
        app.waitUntil { compose.onAllNodesWithContentDescription("").fetchSemanticsNodes().size == 3 }
        compose.onAllNodesWithContentDescription("")[2].performClick()
        // The window's middle column, through the template's figure.
        val column = { app.draw().let { bmp -> List(bmp.height) { bmp.getPixel(bmp.width / 2, it) } } }
        // More than 100 non-white pixels in that column shows the template has been drawn.
        app.waitUntil { column().count { it != Color.WHITE } > 100 }
        val template = column()

        saveAs("Model")
        reopen("Model")
        // After the save and reopen, the column must match the template's column pixel for pixel.
        app.waitUntil { column() == template }
    }

    @Test
    fun aSaveWithNothingToFlattenStoresNoProjectAndClearsTheLoader() {
        // The view model is built directly on the app database, without going through the UI.
        val dao = DataModule.provideProjectDao(DataModule.provideAppDatabase(context))
        val drawing = ProjectsViewModel(ProjectInteractor(ProjectRepositoryImpl(context, dao)))
        // A single new Layer leaves nothing to flatten.
        drawing.saveProject(context, listOf(Layer()), lessonName = null)
        // The loader must clear even though nothing is saved, and savedProject stays null.
        app.waitUntil { !drawing.showLoader.value }
        assertNull(drawing.savedProject.value)
    }
}
