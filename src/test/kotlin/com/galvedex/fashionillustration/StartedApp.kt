package com.galvedex.fashionillustration

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.SystemClock
import android.net.Uri
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import androidx.test.core.app.ActivityScenario
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * MainActivity started as a user starts it, for the job tests: waits out the splash, tells where
 * the navigation stands, and draws the window, which is what runs Compose Canvas code (the drawing
 * screen's DrawCanvas) under Robolectric.
 */
class StartedApp(private val compose: ComposeTestRule) {

    lateinit var scenario: ActivityScenario<MainActivity>

    fun start(): StartedApp {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        var waited = 0
        while (destination == R.id.startFragment && waited++ < 150) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        return this
    }

    fun <T> onActivity(block: (MainActivity) -> T): T {
        var result: T? = null
        scenario.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    val destination: Int
        get() {
            compose.waitForIdle()
            return onActivity { it.navController!!.currentDestination!!.id }
        }

    /** Lets coroutines on IO and the main looper run until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /** The picture handed to the share sheet: a chooser for a PNG behind the app's FileProvider. */
    fun sharedPicture(): Bitmap {
        waitFor { onActivity { shadowOf(it).peekNextStartedActivity() } != null }
        val chooser = onActivity { shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val context = onActivity { it.applicationContext }
        assertEquals("${context.packageName}.provider", uri.authority)
        return context.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)
    }

    /** The parameters of each analytics event of that name sent so far. */
    fun sent(event: String) = BridgeAnalytics.events.filter { it.first == event }.map { it.second }

    fun pressBack() = onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { compose.waitForIdle() }

    /** Draws the window's views into a bitmap, as the screen would. */
    fun drawWindow(): Bitmap = onActivity {
        val view = it.window.decorView
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }.also { compose.waitForIdle() }

    /** A finger drawn along the points (window pixels), the window drawn after each step. */
    fun stroke(vararg points: Pair<Float, Float>) {
        val start = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            touch(start, action, x, y)
        }
        points.last().let { (x, y) -> touch(start, MotionEvent.ACTION_UP, x, y) }
    }

    private fun touch(start: Long, action: Int, x: Float, y: Float) {
        onActivity {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)
            it.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        compose.waitForIdle()
        drawWindow()
    }
}
