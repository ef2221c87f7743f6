/*
 * Drives AiRepositoryImpl, built as DataModule builds it, against a local MockWebServer through
 * its use cases. It checks the multipart requests for generation and background removal, how HTTP
 * failures map to result codes, and the stored history of AI images. Each test enqueues its
 * response before calling, and takeRequest then reads what the repository sent.
 */
package com.galvedex.core_data.ai_data

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.galvedex.core_data.DataModule
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiRepositoryImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer().apply { start() }
    private val sketch = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    // Built as DataModule builds it, against the local server.
    private val repository = run {
        // The URLs are set inside this initializer, before the APIs below are built; the paths
        // checked later begin with these prefixes, and tearDown clears both.
        System.setProperty("ai.generation.url", server.url("/gen/").toString())
        System.setProperty("ai.remove_bg.url", server.url("/bg/").toString())
        val client = DataModule.provideOkHttpClient(DataModule.provideHttpLoggingInterceptor())
        val db = DataModule.provideAppDatabase(context)
        AiRepositoryImpl(
            context, DataModule.provideAiApi(client), DataModule.provideAiDeleteBackgroundApi(client),
            DataModule.provideBitmapDao(db)
        )
    }
    private val generate = DataModule.provideAiGenerationUseCase(repository)
    private val removeBackground = DataModule.provideRemoveBackgroundUseCase(repository)

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("ai.generation.url")
        System.clearProperty("ai.remove_bg.url")
    }

    /**
     * A PNG of the given width and a height of 2, so a test can tell by width which response
     * became its result.
     */
    private fun image(width: Int) = MockResponse().setBody(
        Buffer().apply { ImageIO.write(BufferedImage(width, 2, BufferedImage.TYPE_INT_ARGB), "png", outputStream()) }
    )

    /**
     * The negative prompt is sent as a body with no media type.
     */
    private suspend fun generate() = generate(
        sketch, "a red dress".toRequestBody("text/plain".toMediaTypeOrNull()), "blur".toRequestBody(null)
    )

    @Test
    fun generationSendsTheSketchAndPromptsAndReturnsTheServersImage() = runBlocking {
        server.enqueue(image(3))
        val (result, code) = generate()
        assertEquals(200, code)
        // A width of 3 matches the enqueued image, so the bitmap was decoded from the server's
        // body.
        assertEquals(3, result!!.bitmap!!.width)

        val request = server.takeRequest()
        assertEquals("/gen/sketch/image_generation", request.path)
        val body = request.body.readUtf8()
        // The multipart body must hold the sketch part, the prompt text and a negative_prompt
        // part.
        assertTrue(body.contains("name=\"sketch\"") && body.contains("a red dress") && body.contains("name=\"negative_prompt\""))
    }

    @Test
    fun backgroundRemovalSendsTheImageAndReturnsTheServersImage() = runBlocking {
        server.enqueue(image(5))
        val (result, code) = removeBackground(sketch)
        assertEquals(200, code)
        assertEquals(5, result!!.bitmap!!.width)

        val request = server.takeRequest()
        assertEquals("/bg/remove_bg", request.path)
        assertTrue(request.body.readUtf8().contains("name=\"file\"; filename=\"file\""))
    }

    @Test
    fun refusedContentAndServerFailuresGiveTheirCodes() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(400))
        // A 400 gives code 0 and no result, while a 503 gives 500.
        assertEquals(null to 0, generate())
        server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(null to 500, removeBackground(sketch))
        // With the server down the call fails outright, and that failure also gives 500.
        server.shutdown()
        assertEquals(null to 500, generate())
    }

    @Test
    fun theAiHistoryStoresListsAndDeletesImages() = runBlocking(Dispatchers.IO) {
        val uri = DataModule.provideAddAiBitmapUseCase(repository)(sketch)!!
        // Adding writes the bitmap to a file and returns its path as the uri, so the file has
        // content.
        assertTrue(File(uri.toString()).length() > 0)

        // history is a Flow; first() takes its current list, and a second read after the delete
        // sees the change.
        val history = DataModule.getAllAiBitmapUseCase(repository)()
        val stored = history.first().single()
        assertEquals(uri.toString(), stored.uri)

        DataModule.provideDeleteAiBitmapUseCase(repository)(stored)
        assertEquals(emptyList<Any>(), history.first())
    }
}
