/*
 * Declares suspending operations for saving, listing and deleting images, and two image transforms
 * that take a Bitmap; implementations supply all the behavior.
 */
package com.galvedex.core_domain.ai_domain.domain.repository

import android.graphics.Bitmap
import android.net.Uri
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody

interface AiRepository {

    suspend fun saveBitmap(aiBitmap: Bitmap): Uri?

    suspend fun deleteBitmap(bitmap: AiBitmap?)

    suspend fun allBitmaps(): Flow<List<AiBitmap>>

    /**
     * Both transforms return a pair of an optional result image and an optional Int, so callers
     * must handle either side being null.
     */
    suspend fun getAi(image: Bitmap, prompt: RequestBody, negativePrompt: RequestBody): Pair<AiBitmap?, Int?>

    suspend fun removeBg(image: Bitmap): Pair<AiBitmap?, Int?>
}
