/*
 * Room type converters that store layer lists as Gson JSON and bitmaps as Base64-encoded PNG text.
 * Each pair of methods reverses the other.
 */
package com.galvedex.core_data.db

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvedex.core_domain.project_domain.models.LayerDomain
import java.io.ByteArrayOutputStream

internal class DefaultConverter {

    @TypeConverter
    fun toJson(value : List<LayerDomain>): String = Gson().toJson(value)

    @TypeConverter
    fun fromJson(value : String) : List<LayerDomain> {
        // The anonymous TypeToken subclass keeps the generic element type, which a class literal
        // would erase, so Gson builds LayerDomain objects.
        val type = object : TypeToken<List<LayerDomain>>() {}.type
        return Gson().fromJson(value, type)
    }
    @TypeConverter
    fun bitmapToBase64(bitmap: Bitmap) : String {
        // Stored as a PNG file's bytes, which base64ToBitmap decodes.
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 is ignored and pixels round-trip unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }
    @TypeConverter
    fun base64ToBitmap(base64String: String) : Bitmap {
        val byteArray = Base64.decode(base64String, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }
}
