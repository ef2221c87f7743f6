/*
 * Room row for project_table holding a project's name, its preview layer references, its layers,
 * and optional lesson and template fields.
 */
package com.galvedex.core_data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvedex.core_domain.project_domain.models.LayerDomain

@Entity(tableName = "project_table")
data class ProjectEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String,
    val previewLayerId: String,
    val previewLayerBitmapName: String,
    val layers: List<LayerDomain>,

    val lessonName: String? = null,
    val lessonStep: Int = 0,
    val firstLessonTypeIfEndless: String? = null,

    val templateName: String? = null,
)
