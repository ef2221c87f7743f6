/*
 * Exposes the interactor's project list as a flow and passes delete, copy and save requests to it,
 * each run on the IO dispatcher inside the ViewModel's scope.
 */
package com.galvedex.feature_projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.core_domain.project_domain.interactors.ProjectInteractor
import com.galvedex.core_domain.project_domain.models.ProjectDomain
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectsViewModel @Inject constructor(private val interactor: ProjectInteractor) : ViewModel() {

    /**
     * The interactor's flow unchanged; the caller does the collecting. Requested once per
     * ViewModel, so recomposition neither restarts it nor wipes the cache again.
     */
    val allProjects: Flow<List<ProjectDomain>> = interactor.allProjects()

    fun deleteProject(project: ProjectDomain) {
        viewModelScope.launch {
            // The outer launch starts on the scope's main dispatcher and switches to IO only for
            // the interactor call.
            withContext(Dispatchers.IO) {
                interactor.deleteProject(project)
            }
        }
    }

    /**
     * The caller gets no result or error back, and the work is cancelled if the ViewModel is
     * cleared first.
     */
    fun copyProject(project: ProjectDomain) {
        viewModelScope.launch(Dispatchers.IO) {
            interactor.copyProject(project)
        }
    }

    fun saveProject(project: ProjectDomain){
        viewModelScope.launch(Dispatchers.IO) {
            interactor.saveProject(project)
        }
    }
}
