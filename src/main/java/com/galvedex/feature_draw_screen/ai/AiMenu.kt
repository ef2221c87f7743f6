/*
 * Builds a vertical side panel with a fixed card for starting a new AI generation above a
 * scrolling list of stored AI images. Tapping the top card only calls onAddGeneration. Each list
 * row decodes its image through viewModel.getBitmap and hands it to LazyColumnImageCard. The
 * change-background action first stores the chosen item and bitmap in the view model, then calls
 * onChangeBackground. An analytics event reports the list size once, when the panel first appears.
 */
package com.galvedex.feature_draw_screen.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.galvedex.common.ui.theme.AppColors
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.common.R

@Composable
fun AiMenu(
    viewModel: AiScreenViewModel,
    onAddGeneration: () -> Unit,
    onChangeBackground: () -> Unit,
    selectImage: (image: ImageBitmap?) -> Unit,
) {

    // The same list feeds both the analytics count and the lazy list below, read through its value
    // each time.
    val updatedList = viewModel.updatedList

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(AppColors.gray)
            .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The size is fixed at 88 by 166 dp, and the top padding is applied after the size, so it
        // cuts into that box rather than adding to it.
        Card(
            onClick = {
                onAddGeneration()
            },
            modifier = Modifier
                .size(width = 88.dp, height = 166.dp)
                .padding(top = 5.dp),
            shape = RectangleShape,
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = 2.dp,
            ),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    modifier = Modifier
                        .size(75.dp),
                    painter = painterResource(R.drawable.ic_add_element),
                    contentDescription = "AI magic",
                    tint = Color.Black
                )
                Icon(
                    modifier = Modifier
                        .size(30.dp),
                    imageVector = Icons.Default.Add,
                    contentDescription = "New AI magic",
                    tint = Color.Black
                )
            }
        }

        // Keyed on the constant true, so the effect starts once when AiMenu enters composition and
        // is not relaunched on recomposition. The count is the size at that moment: three stored
        // images send "3".
        LaunchedEffect(true) {
            viewModel.analytics.sendEvent(
                event = "open_history_AI_generation",
                params = mapOf(
                    "total_count" to updatedList.value.size.toString()
                )
            )
        }

        LazyColumn(
            modifier = Modifier
                .background(AppColors.gray)
                .padding(vertical = 5.dp)
                .fillMaxHeight(),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // reversed() shows the stored list bottom-up, so stored items a, b, c appear as c, b,
            // a.
            items(updatedList.value.reversed()) { item: AiBitmap ->
                val bitmap = item.uri?.let{
                    viewModel.getBitmap(it)
                }
                val imageBitmap = bitmap?.asImageBitmap()

                LazyColumnImageCard(
                    bitmap = imageBitmap,
                    aiBitmap = item,
                    selectImage = selectImage,
                    openChangeBackground = {
                        if (imageBitmap != null){
                            // Only runs when decoding produced a bitmap. The item is stored in the
                            // view model before onChangeBackground is called, so the selection is
                            // already set when the callback runs.
                            viewModel.onChangeAiBitmap(item, imageBitmap)
                            onChangeBackground()
                        }
                    }
                )
            }
        }
        Spacer(Modifier.height(10.dp))
    }
}
