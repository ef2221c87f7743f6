/*
 * Runs ProjectInteractor over the real ProjectRepositoryImpl and database. Layer bitmaps are
 * edited in cache files and saved into files storage, and the test checks that files and rows move
 * together through save, list, copy and delete. It also checks which layers an opened project
 * leaves out and that an unknown id gives null.
 */
package com.galvedex.core_data.repository_impls

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galvedex.core_data.DataModule
import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor
import com.galvedex.core_domain.project_domain.models.LayerDomain
import com.galvedex.core_domain.project_domain.models.LayerStateDomain
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectRepositoryImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val projects = ProjectInteractor(
        ProjectRepositoryImpl(context, DataModule.provideProjectDao(DataModule.provideAppDatabase(context)))
    )

    /**
     * A layer whose bitmap file name is the id plus .png, with no strokes or children.
     */
    private fun layer(id: String) = LayerDomain(id, LayerStateDomain("$id.png", null), emptyList(), emptyList(), id, 1f, true, false)

    /**
     * The first layer id is the project's preview layer.
     */
    private fun project(vararg layerIds: String) = ProjectDomain(
        name = "Sketch", templateName = null, lessonName = null,
        previewLayerId = layerIds[0], previewLayerBitmapName = "${layerIds[0]}.png", layers = layerIds.map(::layer)
    )

    private fun working(layerId: String) = File(context.cacheDir, "layers_temp/$layerId/a.png")
    private fun saved(layerId: String) = File(context.filesDir, "layers_saved/$layerId/a.png")

    @Test
    fun projectsAreSavedListedCopiedAndDeleted() = runBlocking(Dispatchers.IO) {
        // Saving copies each layer's working file, so the file must exist in the cache first.
        working("a").apply { parentFile!!.mkdirs() }.writeText("pixels")
        projects.saveProject(project("a"))
        assertEquals("pixels", saved("a").readText())

        val stored = projects.allProjects().first().single()
        assertEquals("Sketch", stored.name)
        // Saving copies rather than moves: the working file is still there.
        assertEquals("pixels", working("a").readText())

        // The cached working copies may be gone by then: the copy is made from the saved files.
        context.cacheDir.deleteRecursively()
        projects.copyProject(stored)
        // The copy is told apart from the original by its id.
        val copy = projects.allProjects().first().single { it.id != stored.id }
        val copyLayer = copy.layers.single().layerId
        assertEquals("Sketch_copy", copy.name)
        // The copied layer gets a new id, and the preview layer id follows it.
        assertNotEquals("a", copyLayer)
        assertEquals(copyLayer, copy.previewLayerId)
        // The copy's files are written under the new layer id.
        assertEquals("pixels", saved(copyLayer).readText())

        projects.deleteProject(stored)
        assertEquals(listOf(copy.id), projects.allProjects().first().map { it.id })
        // Deleting a project removes its saved layer files with the row.
        assertFalse(saved("a").exists())
    }

    @Test
    fun anOpenedProjectLeavesOutItsResultAndLessonLayersAndAnUnknownIdIsNull() = runBlocking(Dispatchers.IO) {
        // Layers with these two ids are stored with the project but left out when it is opened.
        projects.saveProject(project("a", "result_layer_id", "Lesson_Step_Layer_Id"))
        val id = projects.allProjects().first().single().id
        assertEquals(listOf("a"), projects.getProject(id)!!.layers.map { it.layerId })
        // One past the only stored id matches no project.
        assertNull(projects.getProject(id + 1))
    }
}
