/*
 * Shows a white error panel with a centered error icon, a centered message that the server is
 * unavailable, and a right-aligned OK label that calls onExit when tapped.
 */
package com.galvedex.common.ui.server_responses

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galvedex.common.R
import com.galvedex.common.ui.theme.FashionIllustrationTheme

@Composable
fun ErrorResponseScreen(onExit: ()-> Unit) {
    Column (
        modifier = Modifier
            .background(Color.White)
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The null content description means accessibility services skip the icon, so the message
        // text alone conveys the error.
        Icon(
            painterResource(R.drawable.ic_error_icon), null,
            Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally))
        Spacer(Modifier.height(12.dp))
        // The 12.dp start padding is inside the centered box, so the text's center sits 6.dp right
        // of the icon's.
        Text(stringResource(R.string.this_server_is_currently_unavailable),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 12.dp),
            textAlign = TextAlign.Center)
        Spacer(Modifier.height(18.dp))
        // The 2.dp padding comes before clickable and lies outside the touch area, while the 16.dp
        // end padding comes after and widens the tap target.
        Text(stringResource(R.string.OK),
            Modifier
                .padding(2.dp)
                .align(Alignment.End)
                .clickable { onExit() }
                .padding(end = 16.dp))
    }
}
@Preview
@Composable
fun ErrorResponsePreview() {
    // The empty lambda makes tapping OK do nothing in the preview.
    FashionIllustrationTheme { ErrorResponseScreen {} }
}
