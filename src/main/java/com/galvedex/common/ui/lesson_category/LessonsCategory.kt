/*
 * Draws horizontally scrolling rows of lesson cards in Compose. LessonsCategory builds a LazyRow
 * whose first item is the categoryHeader, and hands the row scope, height, purchase flag and click
 * callback to the category's buildView so it can add the rest. ModelLesson and ClotheLesson draw a
 * clickable white card whose picture is read synchronously from app assets, using the path of the
 * lesson's last step. Premium adds a badge to a Box, and Modifier.vertical turns content on its
 * side.
 */
package com.galvedex.common.ui.lesson_category

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.galvedex.common.R
import com.galvedex.core_domain.project_domain.models.LessonDomain

@Composable
fun BoxScope.Premium() {
    Image(
        painter = painterResource(id = R.drawable.premium_icon),
        contentDescription = "",
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(end = 12.dp)
            .fillMaxSize(0.2f)
    )
}


@Composable
fun LessonsCategory(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    category: LessonCategoryTypeDecorator,
    onLessonClick: (LessonDomain) -> Unit = {},
    rowHeight: Dp = 180.dp
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            // The header is added before buildView runs, so it is always the leftmost item.
            categoryHeader(rowHeight, category)
        }
        // Passing this@LazyRow gives the decorator the LazyListScope, so it can emit its own items
        // into this row.
        category.buildView(this@LazyRow, rowHeight, isPurchased, onLessonClick)
    }


}

@Composable
fun ModelLesson(
    modifier: Modifier = Modifier,
    lesson: LessonDomain,
    onLessonClick: (LessonDomain) -> Unit,
) {
    val context = LocalContext.current
    val assets = context.assets
    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        onClick = {
            onLessonClick(lesson)
        }
    ) {
        // The whole asset is read into a ByteArray and passed to Coil as the model; steps.last()
        // throws NoSuchElementException when a lesson has no steps, and AssetManager.open throws
        // an IOException for a path not in assets.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .crossfade(true)
                .data(assets.open(lesson.steps.last().path).use { it.readBytes() })
                .build(), filterQuality = FilterQuality.Low,
            contentDescription = lesson.name,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Composable
fun ClotheLesson(
    modifier: Modifier = Modifier,
    modelPath: String? = null,
    lesson: LessonDomain,
    onLessonClick: (LessonDomain) -> Unit,
) {
    val context = LocalContext.current
    val assets = context.assets
    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(3.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        onClick = {
            onLessonClick(lesson)
        }
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .crossfade(true)
                    .data(assets.open(lesson.steps.last().path).use { it.readBytes() })
                    .build(),
                contentDescription = lesson.name,
                modifier = Modifier.fillMaxSize()
            )
            // When modelPath is set, a second image is drawn after the first, so it sits on top of
            // it, with both filling the same centred box; null draws only the step image.
            modelPath?.let {
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .crossfade(true)
                        .data(assets.open(it).use { stream -> stream.readBytes() })
                        .build(),
                    contentDescription = lesson.name,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Reports the child with width and height swapped, then rotates it into that space. Example: a
 * 200x50 child gives a 50x200 layout, placed at x = -(100 - 25) = -75 and y = -(25 - 100) = 75.
 * Its centre lands at (25, 100), the centre of the new bounds.
 */
fun Modifier.vertical() =
    layout { measurable, constraints ->
        // Measure the composable
        val placeable = measurable.measure(constraints)

        // Keep the measured size so width and height can be swapped
        val currentHeight = placeable.height
        val currentWidth = placeable.width

        // Assign the swapped dimensions and the center position
        layout(currentHeight, currentWidth) {
            // Rotate the graphics layer by 270 degrees
            placeable.placeWithLayer(
                x = -(currentWidth / 2 - currentHeight / 2),
                y = -(currentHeight / 2 - currentWidth / 2)
            ) {
                // The layer rotates about its default centre pivot, which is why the offsets above
                // centre the child rather than moving a corner.
                rotationZ = 270f
            }
        }
    }
