package com.galvedex.feature_projects

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContent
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
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galvedex.common.ui.create_project_dialog.CreateProjectButton
import com.galvedex.common.ui.create_project_dialog.CreateProjectDialog
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.feature_projects.components.Project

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

    // Null means the list is not loaded yet and nothing is drawn. An empty list shows the
    // placeholder, and a non-empty list shows the grid. Changes between these states are animated.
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
                    // Keying by id lets animateItemPlacement follow items when they move. Ids must
                    // be unique, because the lazy grid rejects duplicate keys.
                    items(
                        projects.value!!,
                        key = { item -> item.id }
                    ) { projectDomain ->
                        Project(
                            modifier = Modifier.animateItemPlacement().padding(8.dp),
                            project = projectDomain,
                            onRenameProject = { onRenameProject(projectDomain) },
                            onCopyProject = { onCopyProject(projectDomain) },
                            onShareProject = { onShareProject(projectDomain, it) },
                            onDeleteProject = { onDeleteProject(projectDomain) }
                        ) {
                            onProjectClick(projectDomain)
                        }
                    }
                }
                // This full-size overlay is drawn after the grid, so the button sits at the bottom
                // center on top of the items.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    CreateProjectButton(navController)
                }
            }
        } else if (state != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The placeholder is shifted up slightly from the exact center.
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
 * This overload takes a NavController and is told apart by its parameters from the imported
 * CreateProjectButton(modifier, state) called inside it.
 */
@Composable
private fun CreateProjectButton(navController: NavController? = null){

    // Each call site keeps its own dialog visibility, and it starts hidden.
    val createDialogIsShown = remember{ mutableStateOf(false) }

    Box(
        Modifier.padding(bottom = 15.dp).clickable { createDialogIsShown.value = true },
        contentAlignment = Alignment.BottomCenter
    ) {
        CreateProjectButton(modifier = Modifier, createDialogIsShown)
    }

    // Both paths close the dialog before navigating. With a null navController, as in the preview,
    // they only close it.
    CreateProjectDialog(
        state = createDialogIsShown,
        onNavigateToTemplates = {
            createDialogIsShown.value = false
            navController?.navigate(com.galvedex.feature_templates.R.id.templates_navigation)
        }
    ) {
        // The trailing lambda is the free-draw path.
        createDialogIsShown.value = false
        navController?.navigate(com.galvedex.feature_free_draw.R.id.drawing_navigation)
    }
}

@Composable
@Preview
private fun Preview() {
    // Defaults give an empty list, so the placeholder branch is previewed.
    ProjectsScreen()
}
