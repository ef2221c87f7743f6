/*
 * Shows a finished bitmap centered on a white, full-size column, with a row of share and download
 * icons beneath it. The caller supplies the bitmap and both click callbacks. The composable keeps
 * no state and only forwards clicks, and the callbacks default to empty lambdas, so an icon whose
 * callback is not passed does nothing when tapped.
 */
package com.galvedex.feature_draw_screen.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galvedex.common.R

@Composable
fun ResultScreenComponent(
    modifier: Modifier = Modifier,
    resultBitmap: ImageBitmap,
    onShare: () -> Unit = {},
    onDownLoad: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Padding comes before the fractional fills, so the image takes 85% of the height left
        // after the 34 dp top gap, which leaves room for the icon row below. The shadow is applied
        // last, so it follows the padded, sized bounds.
        Image(
            bitmap = resultBitmap,
            contentDescription = "result",
            modifier = Modifier
                .padding(top = 34.dp)
                .fillMaxHeight(0.85f)
                .fillMaxWidth(0.85f)
                .shadow(2.dp, shape = RoundedCornerShape(3.dp)),
        )

        Row(
            modifier = Modifier.padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // With no size modifier, the share icon keeps the Icon default size, while the
            // download icon is fixed at 52 dp.
            Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "share",
                modifier = Modifier.clickable { onShare() }
            )
            Icon(
                painter = painterResource(R.drawable.ic_download),
                contentDescription = "download",
                modifier = Modifier
                    .size(52.dp)
                    .clickable { onDownLoad() }
            )
        }

    }
}

@Preview
@Composable
private fun Preview() {
    // Only resultBitmap has no default, so the preview passes a blank 300 by 300 bitmap.
    ResultScreenComponent(
        modifier = Modifier.background(Color.White),
        resultBitmap = ImageBitmap(width = 300, height = 300),
    )
}
