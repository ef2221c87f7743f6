/*
 * One lesson step, made of a name, a path and a clue string.
 */
package com.galvedex.core_domain.project_domain.models

data class LessonStep(
    val name: String,
    val path: String,
    val clue: String
)
