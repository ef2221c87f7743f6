package com.galvedex.feature_projects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvedex.common.ui.NameProjectDialog
import com.galvedex.common.util.StorageUtils
import com.galvedex.common.util.share
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_free_draw.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ProjectsFragment : Hilt_ProjectsFragment() {

    @Inject
    lateinit var analytics: AnalyticSender
    /**
     * Scoped to the activity, so the same instance outlives this fragment's view.
     */
    private val viewModel by activityViewModels<ProjectsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            setContent {
                val showDialog = remember { mutableStateOf(false) }

                // Project chosen from the menu, to be renamed through the dialog
                var selectedProject: ProjectDomain? = remember { null }

                // Starts as null so "not loaded yet" differs from an empty list of projects.
                val projects = viewModel.allProjects.collectAsStateWithLifecycle(null)

                // Keyed on the list, so the counts are sent again each time the project list
                // changes.
                LaunchedEffect(projects.value) {
                    // Nothing is sent before the first load. An empty list still sends a count of
                    // "0".
                    projects.value?.let { list ->
                        analytics.sendEvent(
                            "count_projects", mapOf("count" to list.size.toString())
                        )
                        val multiLessonProjects = list.filter { project ->
                            project.firstLessonTypeIfEndless != null
                        }
                        // The multi-lesson count is sent only when at least one such project
                        // exists.
                        if(multiLessonProjects.isNotEmpty()){
                            analytics.sendEvent(
                                "count_multi_lesson_projects", mapOf("count" to multiLessonProjects.size.toString())
                            )
                        }
                    }
                }

                // Keyed on the state holder so the lambda stays the same across recompositions.
                val onDismiss = remember(showDialog) { { showDialog.value = false } }
                val onCancel = remember(showDialog) { { showDialog.value = false } }

                Box {
                    ProjectsScreen(
                        projects = projects,
                        onClick = {
                            val bundle = Bundle().apply {
                                putInt("project_id", it.id)
                            }
                            navController.navigate(R.id.drawing_navigation, bundle)
                            analytics.sendEvent(
                                "go_to_screen",
                                mapOf("name" to "continue_project_drawing")
                            )
                        },
                        onMenuClick = {
                            selectedProject = it
                            showDialog.value = true
                        },
                        onCopy = { viewModel.copyProject(it) },
                        onShare = { project, bitmap ->
                            val cont = requireContext()
                            lifecycleScope.launch(Dispatchers.IO) {
                                val fbmp = bitmap.asImageBitmap()
                                // A project without layers can still be shared, with an empty
                                // layer id.
                                val layerId = project.layers.firstOrNull()?.layerId ?: ""
                                val shareImage = StorageUtils.saveToStorageAsPng(
                                    fbmp, requireContext(), "shared", layerId, project.name
                                )
                                // A null file means nothing was saved, so no share sheet opens.
                                if( shareImage != null) {
                                    // The share sheet is started from the main thread. Only the
                                    // bitmap conversion and the file write run on IO.
                                    withContext(Dispatchers.Main){
                                        // The authority must equal that of a FileProvider declared
                                        // for this package, or getUriForFile throws.
                                        val uri = FileProvider.getUriForFile(
                                            cont, cont.packageName + ".provider", shareImage
                                        )
                                        requireContext().share(uri)
                                    }
                                }
                                // Sent once the save attempt ends, whether or not a file was
                                // produced.
                                analytics.sendEvent("project_share", mapOf("screen" to "Project"))
                            }
                        },
                        onDelete = { viewModel.deleteProject(it) },
                        navigateToHelp = findNavController(),
                    )
                    NameProjectDialog(
                        showDialog = showDialog,
                        onDismiss = onDismiss,
                        onNameConfirmed = { name ->
                            selectedProject?.let { viewModel.saveProject(it.copy(name = name)) }
                            showDialog.value = false
                        },
                        onDismiss1 = onCancel
                    )
                }
            }
        }
    }
}
