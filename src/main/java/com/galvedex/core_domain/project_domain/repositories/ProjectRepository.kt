/*
 * Declares access to stored projects through suspend calls and Flow: a lookup by id that can
 * return null, a live list of all projects, and copy, save and delete.
 */
package com.galvedex.core_domain.project_domain.repositories

import com.galvedex.core_domain.project_domain.models.ProjectDomain
import kotlinx.coroutines.flow.Flow

interface ProjectRepository {
    suspend fun getProject(id:Int):ProjectDomain?
    fun allProjects():Flow<List<ProjectDomain>>
    suspend fun copyProject(project: ProjectDomain)
    suspend fun saveProject(project:ProjectDomain)
    suspend fun deleteProject(project: ProjectDomain)
}
