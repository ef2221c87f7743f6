/*
 * Shows a full-width white loading panel with a round close button at the top end, a looping
 * animation in a 180dp box, and a warning text below. It keeps no state of its own: the close
 * button only calls the caller's onExit. The preview wraps it in the app theme with a do-nothing
 * exit.
 */
package com.galvedex.common.ui.server_responses

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galvedex.common.R
import com.galvedex.common.ui.theme.FashionIllustrationTheme

@Composable
fun LoadingScreen(onExit: () -> Unit){
    Column(
        modifier = Modifier
            .background(color = Color.White)
            .padding(end = 6.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Aligning to End overrides the Column's Start alignment for this button only, and the
        // Column's 6dp end padding keeps it off the edge.
        IconButton(
            onClick = onExit,
            modifier = Modifier
                .padding(2.dp)
                .align(
                    Alignment.End,
                )
        ) {
            // RoundedCornerShape(50) is a percentage, so the dark background is a circle, and the
            // padding after it insets the icon 5dp inside that circle.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Exit",
                modifier = Modifier
                    .background(
                        color = Color.DarkGray,
                        shape = RoundedCornerShape(50),
                    )
                    .padding(5.dp),
                tint = Color.White
            )
        }
        Spacer(Modifier.height(12.dp))
        // fillMaxWidth fixes the width first, so size(180.dp) only sets the height: the box spans
        // the full width and is 180dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .size(180.dp),
            contentAlignment = Alignment.Center
        ) {
            // The composition loads asynchronously and its value is null until loaded, so the box
            // stays empty at first.
            val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.start_screen_loader))
            // Int.MAX_VALUE iterations with reverseOnRepeat plays the animation forward, then
            // backward, repeatedly.
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.clip(RoundedCornerShape(15.dp)),
                iterations = Int.MAX_VALUE,
                reverseOnRepeat = true,
            )
        }

        // Center alignment affects lines inside the text's own bounds, while the Text itself sits
        // at the Column's start.
        Text(
            stringResource(R.string.please_do_not_close_the_application),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(horizontal = 25.dp, vertical = 15.dp),
            textAlign = TextAlign.Center,
        )
    }
}
/**
 * The colours inside LoadingScreen are hardcoded, so the light and dark previews differ only where
 * the theme applies.
 */
@PreviewLightDark
@Composable
fun LoadingScreenPreview(){
    FashionIllustrationTheme {
        LoadingScreen({})
    }
}
