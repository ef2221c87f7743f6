/*
 * Holds one project's data, its preview layer references and its list of layers, as an immutable
 * value with defaulted fields.
 */
package com.galvedex.core_domain.project_domain.models

data class ProjectDomain(
    val id: Int = 0,
    val name: String,
    val templateName: String?,
    val lessonName: String?,
    val lessonStep:Int = 0,
    val firstLessonTypeIfEndless: String? = null,
    val previewLayerId:String,
    val previewLayerBitmapName:String,
    val layers: List<LayerDomain> = emptyList()
)
