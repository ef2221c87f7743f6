/*
 * Draws one project as a fixed-size white card showing a preview image read from app storage, with
 * the project name below it. A tap calls onClick, and a long press sets a remembered flag that is
 * handed to ProjectMenu. The card wraps onCopy, onShare and onDelete so that each also clears that
 * flag. onRename is passed through unchanged, so this card does not clear the flag on rename.
 */
package com.galvedex.feature_projects.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.galvedex.common.util.StorageUtils
import com.galvedex.core_domain.project_domain.models.ProjectDomain

/**
 * The opt-in is needed because combinedClickable, used for the long press, is experimental
 * foundation API.
 */
@ExperimentalFoundationApi
@Composable
fun Project(
    modifier: Modifier = Modifier,
    project: ProjectDomain,
    onRename: () -> Unit = {},
    onCopy: () -> Unit = {},
    onShare: (bitmap: Bitmap) -> Unit = {},
    onDelete: () -> Unit = {},
    onClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Starts false and survives recomposition. A long press sets it to true, and the copy, share
    // and delete wrappers set it back to false.
    val projectMenuIsShown = remember { mutableStateOf(false) }
    ElevatedCard(
        modifier = modifier
            .size(100.dp, 260.dp)
            .combinedClickable(
                onLongClick = { projectMenuIsShown.value = true },
                onClick = onClick
            ),
        colors = CardDefaults.elevatedCardColors(containerColor = Color.White),
    ) {
        // The path is layers_saved, then previewLayerId, then previewLayerBitmapName. It is looked
        // up again on every recomposition and can be null, which the share handler checks for.
        val file = StorageUtils.getFile(
            context = context,
            rootFolder = "layers_saved",
            folder = project.previewLayerId,
            name = project.previewLayerBitmapName
        )
        Column(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same file backs both this preview and the shared bitmap. Fit keeps the aspect
            // ratio within 80% of the padded space.
            AsyncImage(
                model = ImageRequest.Builder(context).data(file).crossfade(true)
                    .build(),
                contentDescription = "project",
                modifier = Modifier
                    .padding(start = 6.dp, top = 6.dp, end = 6.dp)
                    .fillMaxSize(0.8F),
                contentScale = ContentScale.Fit
            )
            Text(
                text = project.name,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 14.dp)
            )
        }
        // The MutableState object itself is passed rather than its value, so ProjectMenu can read
        // and change the shown flag.
        ProjectMenu(
            Modifier.width(180.dp),
            projectMenuIsShown,
            onRename = onRename,
            onCopy = {
                onCopy()
                projectMenuIsShown.value = false
            },
            onShare = {
                if (file != null) {
                    // onShare runs only when the preview file was found and decodes, and the bitmap
                    // is decoded from that file on each tap. The menu closes either way.
                    BitmapFactory.decodeFile(file.path)?.let(onShare)
                }
                projectMenuIsShown.value = false
            },
            onDelete = {
                onDelete()
                projectMenuIsShown.value = false
            }
        )
    }
}
