/*
 * Keeps project records in the DAO and each layer's files in folders named by layer id, moving
 * them between a saved area and a temp working area. Reading all projects wipes the app cache
 * directory, then copies every layer of each emitted project from layers_saved into layers_temp.
 * Saving writes the record, then moves each layer's temp files into layers_saved and clears the
 * temp copy. Deleting and copying act on layers_saved only, so layer ids in the record and folder
 * names must stay in step.
 */
package com.galvedex.core_data.repository_impls

import android.content.Context
import com.galvedex.common.util.StorageUtils
import com.galvedex.core_data.db.daos.ProjectDao
import com.galvedex.core_data.mappers.toDomain
import com.galvedex.core_data.mappers.toEntity
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.core_domain.project_domain.repositories.ProjectRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.io.deleteRecursively
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProjectRepositoryImpl @Inject constructor(
    @ApplicationContext private val context : Context,
    private val projectDao : ProjectDao
) : ProjectRepository {

    override fun allProjects() : Flow<List<ProjectDomain>> {

        // Runs once when the flow is built, before any collection, so the layer copies made for
        // each emission are written after the wipe.
        context.cacheDir.deleteRecursively()

        // Every emission re-copies the layers of all projects, so any DAO update triggers file
        // copies for the whole list.
        return projectDao.allProjects().map { entities ->
            entities.map { entity ->

                entity.layers.forEach { layer ->
                    StorageUtils.transferToCache(
                        context, "layers_saved", "layers_temp", layer.layerId
                    )
                }

                entity.toDomain()
            }
        }
    }

    override suspend fun getProject(id : Int) : ProjectDomain? {

        // Returns null when the DAO has no project with this id.
        val entity = projectDao.getProjectBy(id) ?: return null

        // Result and lesson step layers are not part of the editable project
        return entity.copy(
            layers = entity.layers.filter { layer ->
                !(layer.layerId.contains("result_layer_id") || layer.layerId.contains("Lesson_Step_Layer_Id"))
            }
        ).toDomain()
    }


    override suspend fun saveProject(project : ProjectDomain) {

        projectDao.saveProject(project.toEntity())
        project.layers.forEach { layer ->

            StorageUtils.transferFromCache(
                context, "layers_temp", "layers_saved", layer.layerId
            )

            // Must follow the transfer; clearing first would drop the layer's temp files before
            // they reach layers_saved.
            StorageUtils.clearDirectory(
                context, "layers_temp", layer.layerId
            )
        }
    }

    override suspend fun deleteProject(project : ProjectDomain) {

        projectDao.deleteProject(project.id)

        // Only folders of layers listed in the passed project are removed; any other folders stay
        // on disk.
        project.layers.forEach { layer ->
            StorageUtils.clearDirectory(
                context, "layers_saved", layer.layerId
            )
        }
    }

    override suspend fun copyProject(project : ProjectDomain) {

        var newPreviewId = project.previewLayerId

        val newLayers = project.layers.map { originalLayer ->

            val newId = UUID.randomUUID().toString()

            // If the preview is layer "a" and "a" gets new id "x", the preview becomes "x"; if no
            // layer matches, the original preview id is kept.
            if (originalLayer.layerId == newPreviewId) {
                newPreviewId = newId
            }

            // Copies within layers_saved, whose files stay when the cached working copies are
            // cleared, giving each layer a fresh UUID folder.
            val savedDir = File(context.filesDir, "layers_saved")

            val sourceFolder = File(savedDir, originalLayer.layerId)
            val destFolder = File(savedDir, newId)

            StorageUtils.transferFolderData(sourceFolder, destFolder)

            originalLayer.copy(layerId = newId)
        }

        // Id is reset to 0 and "_copy" is appended, so "Sketch" is saved as "Sketch_copy".
        val copy = project.copy(
            id = 0,
            name = project.name + "_copy",
            previewLayerId = newPreviewId,
            layers = newLayers
        )

        projectDao.saveProject(copy.toEntity())
    }
}
