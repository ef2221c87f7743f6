/*
 * Converts project and AI bitmap records between their Room entity and domain model forms by
 * copying each field by name unchanged, so a record read from the database and written back keeps
 * its id and contents.
 */
package com.galvedex.core_data.mappers

import com.galvedex.core_data.db.entities.AiBitmapEntity
import com.galvedex.core_data.db.entities.ProjectEntity
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.project_domain.models.ProjectDomain

fun ProjectEntity.toDomain() = ProjectDomain(
    id = id,
    name = name,
    templateName = templateName,
    lessonName = lessonName,
    lessonStep = lessonStep,
    firstLessonTypeIfEndless = firstLessonTypeIfEndless,
    previewLayerId = previewLayerId,
    previewLayerBitmapName = previewLayerBitmapName,
    layers = layers,
)

/**
 * The domain id is passed through unchanged: an id of zero makes Room generate a new one, while an
 * existing id replaces that row when saved through ProjectDao's REPLACE insert.
 */
fun ProjectDomain.toEntity() = ProjectEntity(
    id = id,
    name = name,
    previewLayerId = previewLayerId,
    previewLayerBitmapName = previewLayerBitmapName,
    layers = layers,
    lessonName = lessonName,
    lessonStep = lessonStep,
    firstLessonTypeIfEndless = firstLessonTypeIfEndless,
    templateName = templateName,
)


fun AiBitmapEntity.toAiBitmap() = AiBitmap(
    id = id, uri = uri
)

/**
 * Copies id and uri directly, so saving an AiBitmap with an id of zero gets a generated id.
 */
fun AiBitmap.toEntity() = AiBitmapEntity(
    id = id, uri = uri
)
