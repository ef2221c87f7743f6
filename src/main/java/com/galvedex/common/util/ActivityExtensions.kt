/*
 * Gives activities and contexts short calls for premium, main-screen, rating, toolbar and link
 * actions, each forwarded to the enclosing FashionIllustrationActivity found by host(), plus
 * sharing and saving a PNG through system APIs. host() walks the ContextWrapper chain through
 * baseContext, so a wrapped context still reaches the activity; when none is found the call is
 * silently dropped.
 */
package com.galvedex.common.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import com.galvedex.common.FashionIllustrationActivity
import com.galvedex.common.ToolbarMode

// The host activity does the work; a context that is not inside one does nothing.
private fun Context.host(): FashionIllustrationActivity? = when (this) {
    is FashionIllustrationActivity -> this
    is ContextWrapper -> baseContext?.host()
    else -> null
}

fun Activity.onPremium(isStart: Boolean = false, place: String) {
    host()?.onPremium(isStart, place)
}

fun Activity.openMainScreen() {
    host()?.openMainScreen()
}

fun Activity.showRateUs(reason: String) {
    host()?.showRateUs(reason)
}

fun Activity.setToolbarMode(mode: ToolbarMode) {
    host()?.setToolbarMode(mode)
}

/**
 * The extension above compiles to a static method with this same signature, so this Java-facing
 * form needs its own JVM name to avoid a clash.
 */
@JvmName("setToolbarModeOf")
fun setToolbarMode(activity: Activity, mode: ToolbarMode) = activity.setToolbarMode(mode)

fun Context.openLink(link: String) {
    host()?.openLink(link)
}

/** Offers a PNG (a content URI that the app's FileProvider grants) to the share sheet. */
fun Context.share(uri: Uri) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the URI without holding its own permission on it.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(send, null))
}

/** Saves the picture as "<name>.png" to the gallery (Pictures). */
fun Context.download(bitmap: ImageBitmap, name: String) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // RELATIVE_PATH exists only from Android 10 (Q); on older versions the column is left out
        // and MediaStore picks the place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
    }
    try {
        // If insert or openOutputStream returns null, nothing is written and no error is raised;
        // exceptions from either are caught below. Quality 100 has no effect for PNG, which is
        // lossless.
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
            contentResolver.openOutputStream(uri)?.use { stream ->
                bitmap.asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
