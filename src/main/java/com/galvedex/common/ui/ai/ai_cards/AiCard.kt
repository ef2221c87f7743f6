/*
 * Draws a fixed-size clickable image card with a caption under it, and outlines the card in black
 * when the given SelectionOption is selected. A click passes that same option object back to the
 * caller, which decides what to change. Because selected is Compose state, changing it recomposes
 * this card with the new border color.
 */
package com.galvedex.common.ui.ai.ai_cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun AiCard(
    modifier: Modifier = Modifier,
    painter: Painter,
    text: String = "",
    selectionOption: SelectionOption,
    onOptionClicked: (SelectionOption) -> Unit,
) {
    Column(
        modifier = modifier
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When unselected, the border is white on a white card, so it cannot be seen. Its 2.dp
        // width stays the same either way, so selecting an option never shifts the layout.
        val borderColor = if (selectionOption.selected) {
            Color.Black
        } else {
            Color.White
        }
        // onClick only reports the option and never changes selected itself, so the card looks the
        // same until the caller updates it.
        Card(
            onClick = { onOptionClicked(selectionOption) },
            modifier = Modifier
                .height(240.dp)
                .width(100.dp),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 2.dp,
            ),
            border = BorderStroke(2.dp, borderColor),
        ) {
            // A null contentDescription makes accessibility services skip the image, which leaves
            // the caption below as the only readable label.
            Image(
                painter = painter,
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = text,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center
        )
    }
}
