/*
 * Lists image assets in the templates asset folder and decodes them. An injected instance returns
 * the folder's entry names, and a companion function turns one name into a mutable bitmap, or null
 * on any failure.
 */
package com.galvedex.common.asset_utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class TemplatesManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun getTemplateNames(): List<String> {
        // A null listing from the asset manager becomes an empty list.
        return context.assets.list(TEMPLATES_DIRECTORY)?.toList() ?: emptyList()
    }

    companion object {
        const val TEMPLATES_DIRECTORY = "templates"
        const val TEMPLATE_LAYER_ID = "template_layer_id"

        fun getTemplateBitmap(context: Context, templateName: String): Bitmap? = try {
            val inputStream = context.assets.open("$TEMPLATES_DIRECTORY/$templateName")
            val options = BitmapFactory.Options().apply {
                // Makes the returned bitmap mutable, so it can be edited in place.
                inMutable = true
            }
            // use closes the stream after decoding, even if decoding throws.
            inputStream.use { BitmapFactory.decodeStream(inputStream, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }
}
