/*
 * Exposes project operations by forwarding each call unchanged to the injected ProjectRepository,
 * adding no checks or logic of its own.
 */
package com.galvedex.core_domain.project_domain.interactors

import com.galvedex.core_domain.project_domain.models.ProjectDomain
import com.galvedex.core_domain.project_domain.repositories.ProjectRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ProjectInteractor @Inject constructor(private val repository: ProjectRepository) {
    fun allProjects(): Flow<List<ProjectDomain>> = repository.allProjects()
    /**
     * The result may be null and is passed through without checks, so callers must handle a
     * missing project.
     */
    suspend fun getProject(id: Int): ProjectDomain? = repository.getProject(id)
    suspend fun saveProject(project: ProjectDomain) {
        repository.saveProject(project)
    }
    suspend fun deleteProject(project: ProjectDomain) {
        repository.deleteProject(project)
    }
    suspend fun copyProject(project: ProjectDomain) {
        repository.copyProject(project)
    }
}
