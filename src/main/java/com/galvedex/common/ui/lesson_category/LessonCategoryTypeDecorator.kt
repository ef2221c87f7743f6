/*
 * Lets a lesson category fill a lazy list with rows and picks the concrete type for a category.
 * Directory names containing the models suffix get the model type, and all others get the cloth
 * type.
 */
package com.galvedex.common.ui.lesson_category

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import com.galvedex.common.asset_utils.LessonsManager
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain
import com.galvedex.core_domain.project_domain.models.LessonStep

/** Декоратор типа для заполнения LazyScope информацией. */
interface LessonCategoryTypeDecorator {

  val origin: LessonCategoryDomain

  /** Создаёт view. */
  fun buildView(
    scope: LazyListScope,
    rowHeight: Dp,
    isPurchased: Boolean,
    onLessonClick: (lesson: LessonDomain) -> Unit
  )

  companion object {

    /** Создаёт декоратор из [LessonCategoryDomain]. */
    fun from(
      category: LessonCategoryDomain,
      categories: List<LessonCategoryDomain>?
    ): LessonCategoryTypeDecorator = when {
      // For the cloth type, the icon prefix is the path of the last step of the first lesson of
      // the first category, and a null or empty categories list gives null. That first category
      // needs at least one lesson with at least one step, since first() and last() throw on empty
      // lists.
      category.directoryName.contains(LessonsManager.MODELS_SUFFIX) -> ModelLessonCategoryType(category)

      else -> ClothLessonCategoryType(
        category = category,
        categoryIconPrefix = categories?.firstOrNull()
          ?.lessons
          ?.first()
          ?.steps
          ?.last()
          ?.path
      )
    }
  }
}
