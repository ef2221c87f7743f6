/*
 * Turns a lesson category into items of a lazy list: each category type's buildView adds one card
 * per lesson, and categoryHeader draws the category name beside the row. The two types differ only
 * in what they draw inside the card, ModelLesson or ClotheLesson, while LessonCard gives every
 * card the row's height, a 2:3 shape and a premium badge when the lesson is premium and not
 * purchased.
 */
package com.galvedex.common.ui.lesson_category

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.galvedex.core_domain.project_domain.models.LessonCategoryDomain
import com.galvedex.core_domain.project_domain.models.LessonDomain

/** A row of model lessons: each card shows the lesson's finished drawing. */
class ModelLessonCategoryType(category: LessonCategoryDomain) : LessonCategoryTypeDecorator {

    override val origin = category

    override fun buildView(
        scope: LazyListScope,
        rowHeight: Dp,
        isPurchased: Boolean,
        onLessonClick: (lesson: LessonDomain) -> Unit
    ) {
        // Adds one list item per lesson, in the order of origin.lessons; an empty list adds
        // nothing. A card is locked only when the lesson is premium and isPurchased is false, so a
        // purchase unlocks every card at once.
        scope.items(origin.lessons) { lesson ->
            LessonCard(rowHeight, lesson.isPremium && !isPurchased) {
                ModelLesson(Modifier.fillMaxSize(), lesson, onLessonClick)
            }
        }
    }
}

/** A row of garment lessons: each card shows the garment with the model (categoryIconPrefix). */
class ClothLessonCategoryType(
    category: LessonCategoryDomain,
    private val categoryIconPrefix: String?
) : LessonCategoryTypeDecorator {

    override val origin = category

    override fun buildView(
        scope: LazyListScope,
        rowHeight: Dp,
        isPurchased: Boolean,
        onLessonClick: (lesson: LessonDomain) -> Unit
    ) {
        scope.items(origin.lessons) { lesson ->
            LessonCard(rowHeight, lesson.isPremium && !isPurchased) {
                // categoryIconPrefix is passed on unchanged, including when it is null.
                ClotheLesson(Modifier.fillMaxSize(), categoryIconPrefix, lesson, onLessonClick)
            }
        }
    }
}

// The lesson pictures are 2:3 portraits; a locked lesson carries the premium badge.
@Composable
private fun LessonCard(rowHeight: Dp, locked: Boolean, card: @Composable () -> Unit) {
    // Width follows from height: a 300 dp row gives cards 200 dp wide.
    Box(Modifier.height(rowHeight).aspectRatio(2f / 3f)) {
        card()
        // Drawn after the card, so the badge sits on top of it.
        if (locked) Premium()
    }
}

/** The category's name, turned to read upwards, at the start of its row. */
@Composable
fun categoryHeader(rowHeight: Dp, category: LessonCategoryTypeDecorator) {
    Box(Modifier.height(rowHeight), contentAlignment = Alignment.Center) {
        Text(
            text = category.origin.categoryLocalizedName,
            modifier = Modifier.vertical(),
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
    }
}
