/*
 * Prepares bitmaps drawn by the user for AI generation and background removal, publishes each
 * job's progress through a StateFlow of AiState, mirrors the stored AI bitmaps into a Compose
 * list, and inserts results into the layer stack. For generation and change, the bitmap is first
 * cropped to its non-empty pixels, and the crop size and offset are stored in imageAi. The bitmap
 * is then padded by 50 px on every side, white for generation and transparent for change, and the
 * outcome is set as SUCCESS or FAILURE. getOriginalSize reads the stored crop data to place a
 * result back where the drawing was, so it needs a prior crop. Analytics events record start,
 * elapsed seconds and failure reasons.
 */
package com.galvedex.feature_draw_screen.ai

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvedex.common.util.RateUsManager
import com.galvedex.common.util.showRateUs
import com.galvedex.core_analytics.AnalyticSender
import com.galvedex.core_domain.ai_domain.domain.models.AiBitmap
import com.galvedex.core_domain.ai_domain.domain.models.AiPrompt
import com.galvedex.core_domain.ai_domain.domain.models.AiState
import com.galvedex.core_domain.ai_domain.domain.usecase.GenerateAiUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.RemoveBackgroundUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.AddAiBitmapUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.DeleteAiBitmapUseCase
import com.galvedex.core_domain.ai_domain.domain.usecase.db_usecases.GetAllAiBitmapsUseCase
import com.galvedex.feature_draw_screen.draw_module.domain.AiImage
import com.galvedex.feature_draw_screen.draw_module.domain.Layer
import com.galvedex.feature_draw_screen.draw_module.domain.LayerState
import com.galvedex.feature_draw_screen.draw_module.util.saveToStorage
import java.io.File
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.RequestBody.Companion.toRequestBody

class AiScreenViewModel @Inject constructor(
    private val generateAiUseCase: GenerateAiUseCase,
    private val removeBackgroundUseCase: RemoveBackgroundUseCase,
    private val addAiBitmapUseCase: AddAiBitmapUseCase,
    private val deleteAiBitmapUseCase: DeleteAiBitmapUseCase,
    private val getAllAiBitmapsUseCase: GetAllAiBitmapsUseCase,
    val analytics: AnalyticSender,
) : ViewModel() {
    /**
     * Starts as START. The job methods set WAITING or LOADING first, then SUCCESS or FAILURE, and
     * resetState returns it to START.
     */
    private val _state = MutableStateFlow<AiState>(AiState.START)
    val state: StateFlow<AiState> = _state

    /**
     * Replaced on every emission of the stored-bitmap flow that is collected from init.
     */
    val updatedList = mutableStateOf(emptyList<AiBitmap>())
    /**
     * Holds the most recent crop result. Each call to onChangeAiBitmap or sendFileRequest
     * overwrites it, and getOriginalSize reads it.
     */
    private val imageAi = mutableStateOf(AiImage())

    init {
        // Starts a collection that lives as long as viewModelScope.
        getAllAiBitmaps()
    }

    /**
     * Crops the image to its content, pads it by 50 px of transparency and emits a copy of
     * aiBitmap carrying the padded bitmap. Any exception, including an image with no content, ends
     * in FAILURE.
     */
    fun onChangeAiBitmap(aiBitmap: AiBitmap, image: ImageBitmap) = viewModelScope.launch {
        _state.value = AiState.WAITING
        try {
            imageAi.value = cropBitmapByContent(image.asAndroidBitmap())
            val modifiedBitmap = imageAi.value.image

            if (modifiedBitmap != null) {
                val result = changeBitmapSize(modifiedBitmap)
                _state.value = AiState.SUCCESS(aiBitmap.copy(bitmap = result))
            } else {
                // Thrown only so that control reaches the catch below and the state becomes
                // FAILURE.
                throw Exception("Нету картины")
            }
        } catch (e: Exception) {
            _state.value = AiState.FAILURE
        }
    }

    fun sendFileRequest(
        image: Bitmap,
        prompt: String,
        negativePrompt: String,
        callback: () -> Unit
    ) = viewModelScope.launch {
        _state.value = AiState.LOADING
        val startTime = System.currentTimeMillis()

        try {
            imageAi.value = cropBitmapByContent(image)
            // If the crop produced no image, the !! throws, and the catch reports FAILURE along
            // with a Server.error event.
            val bitmap = changeBitmapBackgroundToWhite(imageAi.value.image!!)
            // Gives up after THREE_MINUTES. The null result becomes an exception whose message,
            // ERROR_SERVER_TIME_LIMIT, is sent as reason_error.
            val result = withTimeoutOrNull(THREE_MINUTES) {
                withContext(Dispatchers.IO) {
                    generateAiUseCase(bitmap, prompt.toRequestBody(), negativePrompt.toRequestBody())
                }
            } ?: throw Exception(ERROR_SERVER_TIME_LIMIT)

            // The use case returns a pair: first is the result, and second describes the error
            // that becomes the exception message when first is null.
            val aiBitmap = result.first ?: throw Exception(result.second.toString())
            _state.value = AiState.SUCCESS(aiBitmap)

            // Elapsed time is reported in whole seconds, truncated. For example, 2999 ms is sent
            // as "2".
            val time = ((System.currentTimeMillis() - startTime) / 1000).toString()
            analytics.sendEvent("AI_result_generation", mapOf("Time" to time))
            // Runs only after a successful generation, so a failed or timed-out request does not
            // use up a free try.
            callback.invoke()
        } catch (e: Exception) {
            _state.value = AiState.FAILURE
            // startTime is taken before cropping, so the reported time also includes the crop and
            // padding work.
            val time = ((System.currentTimeMillis() - startTime) / 1000).toString()
            analytics.sendEvent(
                "Server.error", mapOf(
                    "Time" to time,
                    "reason_error" to e.message.toString(),
                    "type" to "generation"
                )
            )
        }
    }

    fun resetState() {
        _state.value = AiState.START
    }

    /**
     * Sends the garment picked in the AI tab with the chosen style. Without a garment bitmap no
     * event or request is sent.
     */
    fun loadAiContent(context: Context, aiPrompt: AiPrompt, isPurchased: Boolean, aiImage: AiBitmap?) {
        val bitmap = aiImage?.bitmap ?: return
        analytics.sendEvent(
            event = "AI_start_generation",
            params = mapOf(
                "style" to aiPrompt.name,
                "name_clothes" to (aiImage.uri ?: "")
            )
        )
        sendFileRequest(bitmap, aiPrompt.prompt, aiPrompt.negativePrompt) {
            // A finished generation uses one of the free tries unless purchased.
            if (!isPurchased) incrementTryCount(context)
        }
    }

    /**
     * Background removal for the result on screen. The event is sent even when the bitmap is
     * null, and the removal call is then skipped.
     */
    fun loadAiContent(aiBitmap: AiBitmap?) {
        analytics.sendEvent(
            event = "start_AI_remove_bg",
            params = mapOf(
                "name_clothes" to "generated_art"
            )
        )
        removeBackgroundByAi(aiBitmap?.bitmap ?: return)
    }

    /**
     * Every result shown counts as a generation, and the rate-us prompt shows only when
     * addGenerationCount returns true.
     */
    fun onResultShown(context: Context, activity: Activity) {
        analytics.sendEvent(
            event = "go_to_screen",
            params = mapOf("screen" to "AI_remove_bg")
        )
        if (RateUsManager.addGenerationCount(context = context)) {
            activity.showRateUs(reason = "generation")
        }
    }

    /**
     * LOADING is set synchronously, before the coroutine starts, so observers see it at once.
     * Unlike generation, this call has no timeout.
     */
    fun removeBackgroundByAi(image: Bitmap) {
        _state.value = AiState.LOADING

        val startTime = System.currentTimeMillis()
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    removeBackgroundUseCase(image)
                }
                // Same pair convention as generation: a null first turns second into the failure
                // reason.
                val aiBitmap = result.first ?: throw Exception(result.second.toString())
                _state.value = AiState.SUCCESS(aiBitmap)
                val time = ((System.currentTimeMillis() - startTime) / 1000).toString()
                analytics.sendEvent("result_AI_remove_bg", mapOf("Time" to time))
            } catch (e: Exception) {
                _state.value = AiState.FAILURE
                val time = ((System.currentTimeMillis() - startTime) / 1000).toString()
                analytics.sendEvent(
                    "Server.error", mapOf(
                        "Time" to time,
                        "reason_error" to e.message.toString(),
                        "type" to "remove_background"
                    )
                )
            }
        }
    }

    fun addAiBitmapToDb(aiBitmap: Bitmap) {
        // Does not touch state. updatedList changes only through the flow collected in
        // getAllAiBitmaps.
        viewModelScope.launch(Dispatchers.IO) {
            addAiBitmapUseCase(aiBitmap)
        }
    }

    fun deleteAiBitmapFromDb(bitmap: AiBitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteAiBitmapUseCase(bitmap)
        }
    }

    private fun getAllAiBitmaps() {
        viewModelScope.launch {
            // collect does not return on its own; each emitted list replaces the whole value.
            getAllAiBitmapsUseCase().collect { updatedList.value = it }
        }
    }

    /**
     * Adds the bitmap as a new layer sized to layer 0, inserts it at index 1 and makes it active.
     * It needs a non-empty layer list whose first layer has a bitmap, or the !! throws. For
     * example, a 400x600 image on a 1080x1920 layer is centred at offset (340, 660). If either
     * side is not smaller than the layer, the image is stretched to the layer size without keeping
     * its aspect ratio, so 1200x800 becomes 1080x1920.
     */
    fun createAiImageLayer(
        activeLayerIndex: MutableState<Int>,
        context: Context,
        layers: MutableState<List<Layer>>,
        layersCount: MutableState<Int>,
        bitmap: ImageBitmap,
        scope: CoroutineScope
    ) {
        val layerList = layers.value.toMutableList()
        // The mutable ARGB_8888 copy means the new layer does not share pixels with the caller's
        // bitmap.
        val image = bitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true).asImageBitmap()
        // The number is one past the current count, so with 3 layers the new one gets the layer
        // string followed by 4.
        val layerName = context.resources.getString(com.galvedex.common.R.string.layer) + " " + (layerList.size + 1)
        with(Layer(name = layerName)) {
            // add bitmap to canvas
            val imageWidth = image.width
            val imageHeight = image.height

            val layerWidth = layerList[0].layerBitmap?.width!!
            val layerHeight = layerList[0].layerBitmap?.height!!

            val (newLayerBitmap, newLayerCanvas) = if (imageWidth < layerWidth && imageHeight < layerHeight) {
                val xOffset = (layerWidth - imageWidth) / 2f
                val yOffset = (layerHeight - imageHeight) / 2f
                val emptyBitmap = Bitmap.createBitmap(
                    layerWidth,
                    layerHeight,
                    Bitmap.Config.ARGB_8888
                ).asImageBitmap()
                val androidCanvas = Canvas(emptyBitmap)
                androidCanvas.drawImage(
                    image,
                    Offset(xOffset, yOffset),
                    Paint()
                )
                Pair(emptyBitmap, androidCanvas)
            } else {
                val resized = Bitmap.createScaledBitmap(
                    image.asAndroidBitmap(),
                    layerWidth,
                    layerHeight, false
                ).asImageBitmap()
                Pair(resized, Canvas(resized))
            }

            layerBitmap = newLayerBitmap
            layerCanvas = newLayerCanvas
            val aiLayerState = LayerState(paint = Paint())
            //apply bitmap to layerState
            scope.launch {
                applyAiLayer(
                    layer = this@with,
                    context = context,
                    state = aiLayerState
                )
            }
            // add layerState to state
            layerState = aiLayerState
            // Index 1 puts the new layer directly after the first layer.
            layerList.add(1, this)
            activeLayerIndex.value = 1
            layersCount.value++
            layers.value = layerList
        }
    }

    /**
     * Writes the layer bitmap under "layers_temp" using the layer id and the state's cached file
     * name.
     */
    private suspend fun applyAiLayer(layer: Layer, context: Context, state: LayerState) {
        saveToStorage(
            layer.layerBitmap!!,
            context,
            "layers_temp",
            layer.layerId,
            state.cachedBitmapFileName,
        )
    }

    // Crops the bitmap to the bounds of its non-empty pixels
    private suspend fun cropBitmapByContent(bitmap: Bitmap): AiImage {
        // Finds the first and last rows with content, then the first and last columns within those
        // rows only. If either scan finds nothing, it returns an empty AiImage.
        return withContext(Dispatchers.IO) {
            val (top, bottom) = findHorizontalEdges(bitmap, bitmap.height)
            if (top == -1 || bottom == -1) return@withContext AiImage()
            val (left, right) = findVerticalEdges(bitmap, bitmap.width, top, bottom)
            if (left == -1 || right == -1) return@withContext AiImage()
            // The bounds are inclusive, hence +1. Content in rows 10..20 and columns 5..8 gives a
            // 4x11 crop at offset (5, 10).
            val cropped = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
            AiImage(
                image = cropped,
                imageWidth = cropped.width,
                imageHeight = cropped.height,
                imageOffsetX = left,
                imageOffsetY = top
            )
        }
    }

    //Set Aspect Ratio Start
    private suspend fun findHorizontalEdges(
        bitmap: Bitmap,
        height: Int
    ): Pair<Int, Int> = viewModelScope.async {
        // The top and bottom scans run concurrently, and both must finish before the pair is
        // built.
        val top = async { findTopEdge(bitmap, height) }
        val bottom = async { findBottomEdge(bitmap, height) }
        Pair(top.await(), bottom.await())
    }.await()

    /**
     * Scans downward from row 0 and returns -1 when no row has content.
     */
    private suspend fun findTopEdge(bitmap: Bitmap, height: Int): Int {
        return withContext(Dispatchers.Default) {
            (0 until height).firstOrNull { row ->
                hasContentInRow(bitmap, row)
            } ?: -1
        }
    }

    /**
     * Scans upward from the last row, so for any bitmap with content the result is at or below the
     * top edge.
     */
    private suspend fun findBottomEdge(bitmap: Bitmap, height: Int): Int {
        return withContext(Dispatchers.Default) {
            (height - 1 downTo 0).firstOrNull { row ->
                hasContentInRow(bitmap, row)
            } ?: -1
        }
    }

    private suspend fun findVerticalEdges(
        bitmap: Bitmap,
        width: Int,
        top: Int,
        bottom: Int
    ): Pair<Int, Int> = viewModelScope.async {
        // Like the row scans, the left and right searches run in parallel.
        val left = async { findLeftEdge(bitmap, width, top, bottom) }
        val right = async { findRightEdge(bitmap, width, top, bottom) }
        Pair(left.await(), right.await())
    }.await()

    private suspend fun findLeftEdge(
        bitmap: Bitmap,
        width: Int,
        top: Int,
        bottom: Int
    ): Int {
        // Only rows top..bottom are tested, because rows outside them were already found empty.
        return withContext(Dispatchers.Default) {
            (0 until width).firstOrNull { col ->
                hasContentInColumn(bitmap, col, top, bottom)
            } ?: -1
        }
    }

    private suspend fun findRightEdge(
        bitmap: Bitmap,
        width: Int,
        top: Int,
        bottom: Int
    ): Int {
        // Scans leftward from the last column and returns -1 when no column has content.
        return withContext(Dispatchers.Default) {
            (width - 1 downTo 0).firstOrNull { col ->
                hasContentInColumn(bitmap, col, top, bottom)
            } ?: -1
        }
    }

    /**
     * Only the int 0, fully transparent black, counts as empty. An opaque white background counts
     * as content, so a white-filled bitmap is not cropped at all.
     */
    private fun hasContentInRow(bitmap: Bitmap, y: Int): Boolean {
        return (0 until bitmap.width).any { x ->
            bitmap.getPixel(x, y) != 0
        }
    }

    private fun hasContentInColumn(bitmap: Bitmap, x: Int, startY: Int, endY: Int): Boolean {
        return (startY..endY).any { y ->
            bitmap.getPixel(x, y) != 0
        }
    }
    //Set Aspect Ratio Finish

    private fun changeBitmapBackgroundToWhite(originalBitmap: Bitmap): Bitmap {
        // Adds 50 px of white on each side, so a 200x300 bitmap becomes 300x400 with the original
        // drawn at (50, 50) and any transparent areas now white.
        val width = originalBitmap.width + 100
        val height = originalBitmap.height + 100
        val whiteBitmap = createBitmap(width, height)
        whiteBitmap.eraseColor(Color.White.toArgb())
        val canvas = android.graphics.Canvas(whiteBitmap)
        val left = 50f
        val top = 50f
        canvas.drawBitmap(originalBitmap, left, top, null)
        return whiteBitmap
    }

    /**
     * Same 50 px padding as the white version, but the border stays transparent.
     */
    private fun changeBitmapSize(originalBitmap: Bitmap): Bitmap {
        val width = originalBitmap.width + 100
        val height = originalBitmap.height + 100
        val transparentBitmap = createBitmap(width, height)
        transparentBitmap.eraseColor(Color.Transparent.toArgb())
        val canvas = android.graphics.Canvas(transparentBitmap)
        val left = 50f
        val top = 50f
        canvas.drawBitmap(originalBitmap, left, top, null)
        return transparentBitmap
    }

    /**
     * Undoes the crop and padding. The result is scaled to the crop size plus 100 and drawn on a
     * fixed 1024x2048 bitmap at the crop offset minus 50, so the padding falls outside the
     * content. For a 200x300 crop at (120, 400), the result is scaled to 300x400 and drawn at (70,
     * 350), which puts the content back at (120, 400). Anything past the 1024x2048 bounds is
     * clipped.
     */
    fun getOriginalSize(bitmap: Bitmap): Bitmap {
        val modifiedWidth = (imageAi.value.imageWidth) + 100
        val modifiedHeight = (imageAi.value.imageHeight) + 100
        val modifiedBitmap = bitmap.scale(modifiedWidth, modifiedHeight, false)

        val background = createBitmap(1024, 2048)
        val canvas = android.graphics.Canvas(background)

        val left = (imageAi.value.imageOffsetX) - 50f
        val top = (imageAi.value.imageOffsetY) - 50f
        canvas.drawBitmap(modifiedBitmap, left, top, null)
        return background
    }


    /**
     * Returns null when the file cannot be opened or decoded. An exception is printed, not
     * rethrown.
     */
    fun getBitmap(filePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val file = File(filePath)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            val inputStream: InputStream = file.inputStream()
            // use closes the stream even if decoding fails.
            bitmap = inputStream.use { BitmapFactory.decodeStream(inputStream, null, options) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    companion object {
        /**
         * Sent as the failure reason when generation times out.
         */
        private const val ERROR_SERVER_TIME_LIMIT = "Server"
        /**
         * 180000 ms is three minutes, the limit for a generation request.
         */
        private const val THREE_MINUTES = 180000L
    }
}
