/*
 * Saves layer bitmaps as PNG files under the cache directory and loads them back. Both functions
 * build the same path from tempFolder, key and fileName, so a read finds a save only when all
 * three strings match.
 */
package com.galvedex.feature_draw_screen.draw_module.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes a layer state's bitmap as PNG to cacheDir/<tempFolder>/<key>/<fileName>, with no extension
 * added: project save moves the folder to filesDir and reads the same name back.
 */
suspend fun saveToStorage(
    bitmapImage: ImageBitmap,
    context: Context,
    tempFolder: String,
    key: String,
    fileName: String
) {
    // Runs on the IO dispatcher, so callers can suspend here from the main thread.
    withContext(Dispatchers.IO) {
        try {
            // mkdirs creates any missing parent folders and does nothing if the folder already
            // exists.
            val folder = File(File(context.cacheDir, tempFolder), key).apply { mkdirs() }
            File(folder, fileName).outputStream().use {
                // PNG is lossless, so the quality value of 100 has no effect and transparency is
                // kept.
                bitmapImage.asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Reads back what saveToStorage wrote, mutable so a Canvas can draw on it; null if the file is
 * missing or can't be decoded.
 */
fun getBitmapFromStorage(
    context: Context,
    tempFolder: String,
    key: String,
    fileName: String
): ImageBitmap? {
    // This is not a suspend function, so the read runs on the calling thread.
    val file = File(File(File(context.cacheDir, tempFolder), key), fileName)
    if (!file.exists()) return null
    val options = BitmapFactory.Options().apply { inMutable = true }
    return file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }?.asImageBitmap()
}
