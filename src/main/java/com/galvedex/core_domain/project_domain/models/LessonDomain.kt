/*
 * Describes a lesson by name, preview path, steps, type and premium flag.
 */
package com.galvedex.core_domain.project_domain.models

data class LessonDomain(
    val name: String,
    val previewPath: String,
    val steps: List<LessonStep>,
    val endlessDrawingTargetLesson: String? = null,
    val type: String,
    val isPremium: Boolean
) {
    /**
     * Candidate values for the type string.
     */
    companion object {
        const val CLOTH = "cloth"
        const val MODEL = "model"
    }
}
