/*
 * Sends a bitmap to one of two remote image services and decodes the image they return, and also
 * stores bitmaps as app-private files with a matching database record. getAi and removeBg follow
 * the same path: compress to JPEG at quality 100, wrap the bytes as one multipart part, call the
 * API, then return a Pair of an optional AiBitmap and an integer status from the companion
 * constants. allBitmaps exposes the stored records as domain models, saveBitmap writes the file
 * before recording its path, and deleteBitmap removes a record by id.
 */
package com.galvedex.core_data.ai_data

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.galvedex.core_data.db.daos.BitmapDao
import com.galvedex.core_data.mappers.toAiBitmap
import com.galvedex.core_data.mappers.toEntity
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.repository.AiRepository

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.UnknownHostException
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AiRepositoryImpl @Inject constructor(
    @ApplicationContext private val context : Context ,
    private val aiApi: AiApi ,
    private val aiRemoveBackgroundApi: AiRemoveBackgroundApi,
    private val bitmapDao: BitmapDao
) : AiRepository {

    override suspend fun getAi(
        image: Bitmap,
        prompt: RequestBody,
        negativePrompt: RequestBody,
    ): Pair<AiBitmap?, Int> {
        // Status mapping: a successful response with a body gives SUCCESS (200); HTTP 400 gives
        // BANNED_CONTENT (0); any other HTTP error gives SERVER_ERROR (500); UnknownHostException
        // gives INTERNET_CONNECTION (-1). Other exceptions, or a successful response with a null
        // body, fall through to the final SERVER_ERROR.
        try {
            val stream = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG , 100, stream)
            val sketch = stream.toByteArray()
            // The whole byte array is sent, from offset 0 through sketch.size.
            val sketchBody = sketch.toRequestBody("image/png".toMediaTypeOrNull(), 0, sketch.size)
            // The form field name and the file name are both "sketch".
            val body = MultipartBody.Part.createFormData(SKETCH, SKETCH, sketchBody)
            val response = aiApi.getAi(body = body, prompt = prompt, negativePrompt = negativePrompt)
            if (response.isSuccessful) {
                response.body()?.let {
                    val bitmap = BitmapFactory.decodeStream(it.byteStream())
                    return Pair(AiBitmap(bitmap = bitmap), SUCCESS)
                }
            } else {
                // For example, a 403 response is not 400, so it is reported as SERVER_ERROR (500).
                return when(response.code()) {
                    400 -> { Pair(null, BANNED_CONTENT) }
                    else -> Pair(null, SERVER_ERROR)
                }
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            return Pair(null, INTERNET_CONNECTION)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(null, SERVER_ERROR)
    }

    /**
     * Same flow and status mapping as getAi, but the part is named "file" and goes to the
     * background-removal API with no prompts.
     */
    override suspend fun removeBg(image: Bitmap): Pair<AiBitmap?, Int> {
        try {
            val stream = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG , 100, stream)
            val sketch = stream.toByteArray()
            val sketchBody = sketch.toRequestBody("image/png".toMediaTypeOrNull(), 0, sketch.size)
            val body = MultipartBody.Part.createFormData(FILE, FILE, sketchBody)
            val response = aiRemoveBackgroundApi.removeBg(file = body)
            if (response.isSuccessful) {
                response.body()?.let {
                    val bitmap = BitmapFactory.decodeStream(it.byteStream())
                    return Pair(AiBitmap(bitmap = bitmap), SUCCESS)
                }
            } else {
                return when(response.code()) {
                    400 -> { Pair(null, BANNED_CONTENT) }
                    else -> Pair(null, SERVER_ERROR)
                }
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            return Pair(null, INTERNET_CONNECTION)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(null, SERVER_ERROR)
    }

    override suspend fun allBitmaps(): Flow<List<AiBitmap>> {
        // The outer map runs on each list the DAO flow emits; the inner map converts each entity
        // in that list.
        return bitmapDao.allBitmaps().map {
            it.map { bitmapEntity ->
                bitmapEntity.toAiBitmap()
            }
        }
    }

    override suspend fun saveBitmap(aiBitmap: Bitmap): Uri {
        val contextWrapper = ContextWrapper(context)
        // getDir creates the private "Images" directory if it does not exist yet.
        val directory = contextWrapper.getDir("Images",Context.MODE_PRIVATE)
        // A random UUID name keeps each save from overwriting an earlier file.
        val filePath = File(directory, UUID.randomUUID().toString()+".jpg")
        try {
            // Opening, flushing and closing run on the IO dispatcher, while compress runs on the
            // caller's dispatcher.
            val outputStream = withContext(Dispatchers.IO) {
                FileOutputStream(filePath)
            }
            aiBitmap.compress(Bitmap.CompressFormat.PNG, 100,  outputStream)
            withContext(Dispatchers.IO) {
                outputStream.flush()
            }
            withContext(Dispatchers.IO) {
                outputStream.close()
            }
        }
        catch (e: IOException) {
            // An IOException is only logged; the database record below is still written with this
            // path.
            e.printStackTrace()
        }
        // The Uri is built from a bare filesystem path, so it has no scheme.
        val uri = Uri.parse(filePath.absolutePath)
        val bitmapPath = uri.toString()
        bitmapDao.saveBitmap(bitmap = AiBitmap(
            bitmap = aiBitmap,
            uri = bitmapPath
        ).toEntity())
        return uri

    }

    override suspend fun deleteBitmap(bitmap: AiBitmap?) {
        // A null argument does nothing; otherwise the record is deleted by its id alone.
        bitmap?.let { bitmapDao.deleteBitmap(it.id) }
    }

    companion object {
        private const val SUCCESS = 200
        /**
         * -1 and 0 sit outside the HTTP range so callers can tell them apart from 200 and 500.
         */
        private const val INTERNET_CONNECTION = -1
        private const val SERVER_ERROR = 500
        private const val BANNED_CONTENT = 0
        private const val SKETCH = "sketch"
        private const val FILE = "file"
    }
}
