/*
 * Draws one image card with a Compose Card whose column holds a menu button, its dropdown menu,
 * and then the image, if there is one. A remembered flag, mDisplayMenu, decides whether the menu
 * is open. The button and both menu items flip that flag. A tap on the card body goes to
 * selectImage, the background item calls openChangeBackground, and the delete item passes aiBitmap
 * to the shared AiScreenViewModel.
 */
package com.galvedex.feature_draw_screen.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap

/**
 * One fixed-size cell for an AI image: tapping it hands the bitmap to selectImage, and its menu
 * offers a background change or deletion of aiBitmap.
 */
@Composable
fun LazyColumnImageCard(
    bitmap: ImageBitmap?,
    aiBitmap: AiBitmap,
    selectImage: (ImageBitmap) -> Unit,
    openChangeBackground:()->Unit
) {

    // Kept across recompositions by remember and held by this card alone, so each card opens its
    // own menu and the flag starts false again once the card leaves composition.
    var mDisplayMenu by remember { mutableStateOf(false) }
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so every card
    // under the same owner calls the same AiScreenViewModel.
    val viewModel: AiScreenViewModel = viewModel()

    // With a null bitmap the tap does nothing. Every card keeps the same 88 by 166 dp size
    // whatever the image dimensions.
    Card(
        onClick = {
            bitmap?.let { selectImage(it) }
        },
        modifier = Modifier.size(88.dp, 166.dp),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
    ) {

        // Card content is a column, so Alignment.End pins the button to the right edge. A second
        // tap closes an open menu.
        IconButton(
            onClick = { mDisplayMenu = !mDisplayMenu },
            modifier = Modifier
                .align(Alignment.End)
                .padding(5.dp)
                .size(24.dp)
        ) {
            Icon(
                imageVector = Icons.Rounded.MoreVert,
                contentDescription = "null",
                modifier = Modifier
                    .padding(2.dp)
                    .size(24.dp)
            )

        }

        // Opens only while mDisplayMenu is true, and a tap outside or back press sets it false.
        DropdownMenu(
            expanded = mDisplayMenu,
            onDismissRequest = { mDisplayMenu = false },
            modifier = Modifier
                .background(Color.White)
                .size(200.dp, 112.dp)

        ) {

            // The item can only be clicked while the menu is open, so flipping the flag closes it
            // before the background change opens.
            DropdownMenuItem(
                text = {
                    Text(
                        text = "Change Background",
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.W500,
                        color = Color.Black,
                        fontSize = 18.sp
                    )
                },
                onClick = {
                    mDisplayMenu = !mDisplayMenu
                    openChangeBackground()
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Edit,
                        contentDescription = null
                    )
                }
            )

            // The menu closes first, and then aiBitmap itself, not the displayed bitmap, goes to
            // the view model for deletion.
            DropdownMenuItem(
                text = {
                    Text(
                        text = "Delete",
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.W500,
                        color = Color.Black,
                        fontSize = 18.sp
                    )
                },
                onClick = {
                    mDisplayMenu = !mDisplayMenu
                    viewModel.deleteAiBitmapFromDb(aiBitmap)
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Delete,
                        contentDescription = null
                    )
                }
            )
        }
        // Items whose file is missing or can't be decoded come with no bitmap and show no image.
        if (bitmap != null) Image(
            bitmap = bitmap,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            alignment = Alignment.Center,
            filterQuality = FilterQuality.Low
        )
    }

}
