/*
 * Saves and loads drawing projects off the main thread, exposing Compose state for a loader flag,
 * the last saved project, the loaded project and its name and template. loadProject fills
 * projectFromStorage, projectName, templateName and firstLessonTypeIfEndless. saveProject reads
 * them back, so a project that was loaded first keeps its stored id when saved.
 */
package com.galvedex.feature_free_draw.ui.viewModels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.util.getResultLayer
import com.galvedex.feature_draw_screen.util.toLayerDomain
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectsViewModel @Inject constructor(
    private val projectInteractor: ProjectInteractor
): ViewModel() {

    val showLoader: MutableState<Boolean> = mutableStateOf(false)
    val savedProject: MutableState<ProjectDomain?> = mutableStateOf<ProjectDomain?>(null)
    val projectFromStorage: MutableState<ProjectDomain?> = mutableStateOf<ProjectDomain?>(null)

    val projectName: MutableState<String> = mutableStateOf("design1")
    val templateName: MutableState<String?> = mutableStateOf<String?>(null)
    var firstLessonTypeIfEndless: String? = null

    fun saveProject(
        context: Context,
        layers: List<Layer>,
        lessonName: String?,
        lessonStep: Int = 0,
        templateName: String? = null
    ) {
        viewModelScope.launch {
            showLoader.value = true
            withContext(Dispatchers.IO) {
                // The flattened result layer is appended after the source layers. Its id and
                // cached bitmap file name become the project preview.
                val layerResult = layers.getResultLayer(context)

                val layersDomain = mutableListOf<Layer>().apply {
                    addAll(layers)
                    add(layerResult)
                }

                // The id is 0 when nothing was loaded. A templateName argument takes precedence
                // over the templateName state.
                val project = ProjectDomain(
                    id = projectFromStorage.value?.id ?: 0,
                    name = projectName.value,
                    templateName = templateName ?: this@ProjectsViewModel.templateName.value,
                    lessonName = lessonName,
                    lessonStep = lessonStep,
                    firstLessonTypeIfEndless = firstLessonTypeIfEndless,
                    previewLayerId = layerResult.layerId,
                    // Nothing is saved when the result layer has no cached bitmap
                    previewLayerBitmapName = layerResult.layerState?.cachedBitmapFileName
                        ?: return@withContext,
                    layers = layersDomain.map { it.toLayerDomain() }
                )
                projectInteractor.saveProject(project)
                // This runs only after the interactor returns. On the early return, savedProject
                // keeps its previous value.
                savedProject.value = project
            }
            // This runs once withContext finishes, including after the early return, so the loader
            // is cleared either way.
            showLoader.value = false
        }
    }

    fun loadProject(
        context: Context,
        id: Int
    ) {
        // The loader is raised before the coroutine starts here, while saveProject raises it
        // inside the coroutine.
        showLoader.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                projectFromStorage.value = projectInteractor.getProject(id)
                // A missing project or a null name leaves projectName unchanged, but the two lines
                // below overwrite their values even with null.
                projectFromStorage.value?.name?.let {
                    projectName.value = it
                }
                firstLessonTypeIfEndless = projectFromStorage.value?.firstLessonTypeIfEndless

                templateName.value = projectFromStorage.value?.templateName
            }
            showLoader.value = false
        }
    }
}
