package com.galvedex.feature_templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.galvedex.common.R

import kotlin.io.readBytes

/**
 * Each pair holds an asset file name and whether that template is premium; a click passes the same
 * pair back unchanged.
 */
@Composable
private fun TemplateSelectionScreen(
    modifier: Modifier = Modifier,
    isPurchased: Boolean = false,
    templates: SnapshotStateList<Pair<String, Boolean>> = remember { mutableStateListOf() },
    onTemplateSelected: (Pair<String, Boolean>) -> Unit = {}
) {
    // Two fixed columns, so each card gets half the grid width.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize()
    ) {
        items(templates) { template ->
            val context = LocalContext.current
            // The name is resolved under the assets "templates/" folder; AssetManager.open throws
            // FileNotFoundException if no such asset exists.
            val stream = context.assets.open("templates/${template.first}")
            ElevatedCard(
                onClick = {
                    onTemplateSelected(template)
                },
            modifier = Modifier
                .padding(12.dp),
                shape = RoundedCornerShape(3.dp),
                colors = CardDefaults.elevatedCardColors(
                containerColor = Color.White
                    ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 3.dp
                )
            ) {
                Box(modifier = Modifier
                    .height(225.dp)
                    .align(
                        Alignment.CenterHorizontally
                    )
                    .fillMaxWidth(), contentAlignment = Alignment.Center) {
                    val context = LocalContext.current
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(stream.readBytes())
                            .crossfade(true)
                            .build(),
                        modifier = Modifier.fillMaxHeight(),
                        contentDescription=""
                    )
                    // The badge shows only for premium templates, and only while nothing is
                    // purchased.
                    if (template.second && !isPurchased) {
                        Image(
                            painter = painterResource(R.drawable.premium_icon),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(end = 6.dp)
                                .fillMaxSize(0.2f),
                            contentDescription = ""
                        )
                    }
                }
            }
        }
    }
}
