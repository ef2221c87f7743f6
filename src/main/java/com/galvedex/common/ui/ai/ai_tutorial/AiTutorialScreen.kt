/*
 * Shows the AI-mode tutorial as one white, full-screen, scrolling column: a header row with the
 * title and a close button, then four numbered step texts. The title and the icon come from
 * AiTutorialScreenParts as shared lambdas, and closing is left to the caller through onClose.
 */
package com.galvedex.common.ui.ai.ai_tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

/** How to use AI mode: the title with a close button, then the four steps. */
@Composable
fun AiTutorialScreen(onClose: () -> Unit) {
    // Padding comes before verticalScroll, so the 16 dp border stays fixed around the scrolling
    // area while the steps scroll inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // SpaceBetween pushes the title to the start and the close button to the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AiTutorialScreenParts.title()
            IconButton(onClick = onClose, content = AiTutorialScreenParts.closeIcon)
        }
        // Numbers come from list position, not from the strings: index 0 prints "1. ", so adding
        // or reordering entries renumbers every step after it.
        listOf(R.string.tutorial1, R.string.tutorial2, R.string.tutorial3, R.string.tutorial4)
            .forEachIndexed { index, step ->
                Text(text = "${index + 1}. " + stringResource(step))
                // The second step opens the AI menu: its button is shown under it.
                if (step == R.string.tutorial2) {
                    Image(painter = painterResource(R.drawable.ic_tutorial_settings), contentDescription = null)
                }
            }
    }
}
