/*
 * Compose building blocks for the settings screen: an app header with icon, name and installed
 * version, a section with a single switch row, and a privacy-policy link row. The section and the
 * link row are both built on SettingsLabel, a row that puts a title text first and a composable
 * supplied by the caller after it. emptyContent and linkArrowIcon have the same type as that
 * trailing slot, so they can be passed to it directly.
 */
package com.galvedex.feature_settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvedex.common.R
import com.galvedex.common.ui.theme.AppColors

/**
 * A no-op filler for rows that need no trailing control. It matches the content parameter type of
 * SettingsLabel.
 */
internal val emptyContent: @Composable () -> Unit = {}
/**
 * The trailing arrow is 48 dp and uses the non-mirrored Icons.Default arrow. Links instead uses
 * the auto-mirrored arrow, which flips in right-to-left layouts.
 */
internal val linkArrowIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.KeyboardArrowRight,
        contentDescription = "link",
        modifier = Modifier.size(48.dp)
    )
}

@Composable
fun AppProfile(modifier: Modifier = Modifier) {
    // The context is captured here because LocalContext can only be read during composition. The
    // package manager lookup below needs it.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size is applied before padding, so the box stays 144 dp wide. The painter draws into 144
        // by 112 dp after 16 dp is taken from the top and the bottom.
        Image(
            painter = painterResource(R.drawable.app_icon),
            contentDescription = "app icon",
            modifier = Modifier
                .size(144.dp)
                .padding(vertical = 16.dp)
        )
        Text(
            text = stringResource(R.string.app_name),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // This lookup runs again on every recomposition. Flags 0 requests no optional sections,
        // because only versionName is read.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // If versionName is null, the template renders the text "Version null".
        Text(
            text = "Version ${packageInfo?.versionName}",
            color = Color.Gray
        )

    }
}

@Composable
fun Primary(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the section header, drawn in AppColors.RedSettings at 12 sp, smaller than the 16
        // sp row titles.
        Text(
            text = "Основные",
            color = AppColors.RedSettings,
            fontSize = 12.sp
        )
        SettingsLabel(title = "Включить субтитры") {
            Switch(checked = true, onCheckedChange = {})
        }
    }

}

@Composable
fun Links(modifier: Modifier = Modifier, onPrivacy: () -> Unit = {}) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth gives SpaceBetween spare room, so the title sits at the start edge and the
        // arrow button at the end edge.
        SettingsLabel(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            title = stringResource(R.string.privacy_policy)
        ){
            // Only the arrow button reacts to taps; the title text has no click handler.
            IconButton(onClick = onPrivacy) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null)
            }
        }
    }
}

/**
 * The title and the trailing content share one Row. With SpaceBetween, any width beyond both
 * children goes between them. Without a width modifier, the row wraps its children and they sit
 * side by side.
 */
@Composable
fun SettingsLabel(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        // content is called last so the trailing control appears after the title.
        content()
    }
}
