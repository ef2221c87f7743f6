/*
 * Groups lessons under a localized display name and a directory name.
 */
package com.galvedex.core_domain.project_domain.models

data class LessonCategoryDomain(
    val categoryLocalizedName: String, val directoryName: String, val lessons: List<LessonDomain>
)
