/*
 * Shows the user's saved drawing projects as a two-column grid, with rename, copy, share and
 * delete actions on each, inside a Compose view hosted by a Fragment. The fragment collects the
 * activity-scoped view model's project flow, starting from null so that nothing is drawn until the
 * first list arrives. It sends project counts to analytics each time the list changes.
 * ProjectsScreen picks between the grid, an empty-state placeholder and a blank screen, and both
 * non-null states overlay a button whose dialog leads to templates or a blank drawing. Renaming
 * passes through shared state: the item menu stores selectedProject and opens NameProjectDialog,
 * whose confirm saves a copy carrying the new name.
 */
package com.galvedex.feature_projects

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.galvedex.common.ui.NameProjectDialog
import com.galvedex.common.ui.create_project_dialog.CreateProjectButton
import com.galvedex.common.ui.create_project_dialog.CreateProjectDialog
import com.galvedex.common.util.StorageUtils
import com.galvedex.common.util.share
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_free_draw.R
import com.galvedex.feature_projects.components.Project
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ProjectsFragment : Hilt_ProjectsFragment() {

    /**
     * Filled by Hilt field injection before the view is created, so every callback below can use
     * it.
     */
    @Inject
    lateinit var analytics: AnalyticSender
    /**
     * Scoped to the hosting activity, so the same view model instance is shared with other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<ProjectsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            setContent {
                val showDialog = remember { mutableStateOf(false) }

                // Project chosen from the menu, to be renamed through the dialog
                var selectedProject by remember { mutableStateOf<ProjectDomain?>(null) }

                // The initial null marks "not loaded yet", as opposed to an empty list;
                // ProjectsScreen draws nothing for null.
                val projects = viewModel.allProjects.collectAsStateWithLifecycle(null)

                // Keyed on the list value, so the effect reruns on every new emission, including
                // after a copy or delete. For example, 5 projects where 2 have
                // firstLessonTypeIfEndless set send count 5, then a multi-lesson count of 2.
                LaunchedEffect(projects.value) {
                    projects.value?.let { list ->
                        analytics.sendEvent(
                            "count_projects", mapOf("count" to list.size.toString())
                        )
                        val multiLessonProjects = list.filter { project ->
                            project.firstLessonTypeIfEndless != null
                        }
                        // The multi-lesson event is skipped entirely when no project qualifies,
                        // rather than being sent with a count of zero.
                        if(multiLessonProjects.isNotEmpty()){
                            analytics.sendEvent(
                                "count_multi_lesson_projects", mapOf("count" to multiLessonProjects.size.toString())
                            )
                        }
                    }
                }

                // showDialog is itself remembered, so these lambdas keep their identity across
                // recompositions and do not force the dialog to recompose.
                val onDismiss = remember(showDialog) { { showDialog.value = false } }
                val onCancel = remember(showDialog) { { showDialog.value = false } }

                Box {
                    ProjectsScreen(
                        projects = projects,
                        onProjectClick = {
                            val bundle = Bundle().apply {
                                // The drawing graph receives the chosen project's id under this
                                // key.
                                putInt("project_id", it.id)
                            }
                            navController.navigate(R.id.drawing_navigation, bundle)
                            analytics.sendEvent(
                                "go_to_screen",
                                mapOf("name" to "continue_project_drawing")
                            )
                        },
                        onRenameProject = {
                            selectedProject = it
                            showDialog.value = true
                        },
                        onCopyProject = { viewModel.copyProject(it) },
                        onShareProject = { project, bitmap ->
                            val shareContext = requireContext()
                            lifecycleScope.launch(Dispatchers.IO) {
                                // The bitmap conversion and the PNG write run on the IO
                                // dispatcher, off the main thread.
                                val imageBitmap = bitmap.asImageBitmap()
                                // Falls back to an empty layer id when the project has no layers.
                                val layerId = project.layers.firstOrNull()?.layerId ?: ""
                                // Returns null when nothing was written. In that case no share
                                // sheet opens, but the analytics event below is still sent.
                                val shareImage = StorageUtils.saveToStorageAsPng(
                                    imageBitmap, requireContext(), "shared", layerId, project.name
                                )
                                if( shareImage != null) {
                                    // The URI lookup and the share intent run back on the main
                                    // thread. The authority is the package name plus ".provider",
                                    // and FileProvider only resolves it if a provider with that
                                    // authority is declared.
                                    withContext(Dispatchers.Main){
                                        val uri = FileProvider.getUriForFile(
                                            shareContext, shareContext.packageName + ".provider", shareImage
                                        )
                                        requireContext().share(uri)
                                    }
                                }
                                analytics.sendEvent("project_share", mapOf("screen" to "Project"))
                            }
                        },
                        onDeleteProject = { viewModel.deleteProject(it) },
                        navController = findNavController(),
                    )
                    // Always composed; whether it shows depends on showDialog. If no project is
                    // selected, confirming still closes the dialog but saves nothing.
                    NameProjectDialog(
                        isShowing = showDialog,
                        onDismiss = onDismiss,
                        onYes = { name ->
                            selectedProject?.let { viewModel.saveProject(it.copy(name = name)) }
                            showDialog.value = false
                        },
                        onCancel = onCancel
                    )
                }
            }
        }
    }
}

/**
 * Every parameter has a default, so the screen can be rendered with no arguments, as Preview does.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ProjectsScreen(
    modifier: Modifier = Modifier,
    projects: State<List<ProjectDomain>?> = remember { mutableStateOf(listOf()) },
    onProjectClick: (ProjectDomain) -> Unit = {},
    onRenameProject: (ProjectDomain) -> Unit = {},
    onCopyProject: (ProjectDomain) -> Unit = {},
    onShareProject: (ProjectDomain, Bitmap) -> Unit = {_,_ -> },
    onDeleteProject: (ProjectDomain) -> Unit = {},
    navController: NavController? = null,
) {

    // Animates between the null, empty and non-empty states, and also whenever a new list value
    // arrives.
    AnimatedContent(
        targetState = projects.value,
        Modifier.fillMaxSize().background(Color.White),
        label = "",
    ) { state ->
        if (state?.isNotEmpty() == true) {
            Box {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = modifier,
                    contentPadding = PaddingValues(8.dp)
                ) {
                    // Items are keyed by project id so that animateItemPlacement can follow a
                    // project when its position moves; ids must be unique within the list.
                    items(
                        projects.value!!,
                        key = { item -> item.id }
                    ) { projectDomain ->
                        Project(
                            modifier = Modifier.animateItemPlacement().padding(8.dp),
                            project = projectDomain,
                            onRename = { onRenameProject(projectDomain) },
                            onCopy = { onCopyProject(projectDomain) },
                            onShare = { onShareProject(projectDomain, it) },
                            onDelete = { onDeleteProject(projectDomain) }
                        ) {
                            // The trailing lambda is the tap on the project card itself, which is
                            // separate from its menu actions.
                            onProjectClick(projectDomain)
                        }
                    }
                }
                // Laid over the grid so the create button stays pinned to the bottom centre while
                // the grid scrolls beneath it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    CreateProjectButton(navController)
                }
            }
        } else if (state != null) {
            // Reached only for a loaded empty list. While the state is still null, neither this
            // branch nor the grid is drawn.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Lifts the icon and message 10dp above true centre.
                Column(Modifier.offset(y = -10.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                    Icon(
                        ImageVector.vectorResource(com.galvedex.common.R.drawable.ic_no_projects_placeholder),
                        contentDescription = "no projects"
                    )
                    Text(stringResource(com.galvedex.common.R.string.you_dont_have_any_projects), color = Color.Gray)
                }
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    CreateProjectButton(navController)
                }
            }
        }
    }
}

/**
 * Owns the create dialog's visibility state, so each call site gets its own independent dialog.
 */
@Composable
private fun CreateProjectButton(navController: NavController? = null){

    val createDialogIsShown = remember{ mutableStateOf(false) }

    Box(
        Modifier.padding(bottom = 15.dp).clickable { createDialogIsShown.value = true },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Resolves to the imported CreateProjectButton, because it takes a modifier and a state
        // and not a NavController. The clickable on the surrounding Box is what opens the dialog.
        CreateProjectButton(modifier = Modifier, createDialogIsShown)
    }

    // Both choices hide the dialog before navigating. With a null navController, as in the
    // preview, they only hide it.
    CreateProjectDialog(
        isShown = createDialogIsShown,
        onChooseTemplate = {
            createDialogIsShown.value = false
            navController?.navigate(com.galvedex.feature_templates.R.id.templates_navigation)
        }
    ) {
        // The trailing lambda is the non-template choice, which opens an empty drawing.
        createDialogIsShown.value = false
        navController?.navigate(com.galvedex.feature_free_draw.R.id.drawing_navigation)
    }
}

@Composable
@Preview
private fun Preview() {
    // Uses the default empty list, so the preview shows the empty-state placeholder.
    ProjectsScreen()
}
