/*
 * Room data access for project_table: save projects, stream all of them, delete one by id, and
 * look one up by id.
 */
package com.galvedex.core_data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvedex.core_data.db.entities.ProjectEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProjectDao {
    /**
     * With REPLACE, saving a project whose id already exists overwrites that row instead of
     * failing; the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveProject(project: ProjectEntity): Long

    @Query("SELECT * FROM project_table")
    fun allProjects(): Flow<List<ProjectEntity>>

    /**
     * Returns how many rows were deleted, which is zero when no project has that id.
     */
    @Query("DELETE FROM project_table WHERE id = :id")
    fun deleteProject(id: Int): Int

    @Query("SELECT * FROM project_table WHERE id= :id ")
    fun getProjectBy(id: Int): ProjectEntity?

}
