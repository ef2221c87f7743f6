/*
 * Starts MainActivity as a user does and answers where its navigation stands, for the app's
 * end-to-end tests. Every read or action goes through activity, which runs on the activity and
 * rethrows failures in the test. Calls need start first, since it sets scenario, and the waits mix
 * main-looper idling, real sleeps and Compose idling so that background work and recomposition can
 * finish.
 */
package com.galvedex.fashionillustration

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** MainActivity of App started as a user starts it, and where its navigation stands (for the job tests). */
class AppSession(private val compose: ComposeTestRule) {

    /**
     * Set by start; every member that reads the activity fails until then.
     */
    lateinit var scenario: ActivityScenario<MainActivity>

    init {
        // Robolectric's reset between tests drops what Compose's main dispatcher had posted to the
        // looper, which leaves it waiting for good (Compose never idle); run what it still holds.
        AndroidUiDispatcher.Main[ContinuationInterceptor]!!.let { main ->
            (main.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(main) as Runnable).run()
        }
    }

    /**
     * onActivity cannot return a value, so the result or exception is carried out in a Result and
     * returned or rethrown in the caller.
     */
    fun <T> activity(block: (MainActivity) -> T): T {
        var result: Result<T>? = null
        scenario.onActivity { result = runCatching { block(it) } }
        // result is already set here, since onActivity runs the block before it returns.
        return result!!.getOrThrow()
    }

    val destination: Int
        get() {
            // Compose settles first, so a click's navigation finishes before the id is read.
            compose.waitForIdle()
            return activity { it.navController!!.currentDestination!!.id }
        }

    /** The arguments the current screen was opened with. */
    val arguments: Bundle
        get() = activity { it.navController!!.currentBackStackEntry!!.arguments!! }

    /** Runs block with the screen (fragment) the navigation shows. */
    fun <T> onScreen(block: (Fragment) -> T): T = activity {
        // The nav host sits in fragment_container, and the primary navigation fragment of its
        // child manager is the screen on top.
        block(it.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.primaryNavigationFragment!!)
    }

    /** Starts the app and lets the splash wait for the store and hand over. */
    fun start(): AppSession {
        // A phone starts each run in a new process; here FileProvider's static path cache would
        // still hold an earlier test's cache folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // FileProvider's cache is cleared before launch, so the app builds its paths from this
        // test's folders.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        var waited = 0
        // Up to 150 rounds of 100 ms of looper time, 15 seconds, for the splash to hand over;
        // start returns even if the app is still on it.
        while (destination == R.id.startFragment && waited++ < 150) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        return this
    }

    /** Runs the app (main looper, background work) until condition holds. */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        // The timeout counts real time: each round idles 50 ms of looper time, sleeps 10 ms for
        // background threads, then lets Compose settle.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            compose.waitForIdle()
        }
    }

    /**
     * Draws every window, dialogs and popups included, as the screen would: Robolectric draws none by
     * itself, and Compose Canvas code (layers, strokes) runs only when drawn. Returns the top one's picture.
     */
    fun draw(): Bitmap {
        compose.waitForIdle()
        var top: Bitmap? = null
        // Windows are drawn in the order WindowManagerGlobal lists them, and the last drawn is
        // returned as the top one; hidden and zero-width windows are skipped.
        for (view in WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it.width > 0 }) {
            top = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(top))
        }
        compose.waitForIdle()
        // Throws if no window was shown.
        return top!!
    }

    /** The parameters of each analytics event of that name sent so far. */
    fun sent(event: String) = BridgeAnalytics.events.filter { it.first == event }.map { it.second }

    /** The picture handed to the share sheet: a chooser for a PNG behind the app's FileProvider. */
    fun sharedPicture(): Bitmap {
        // The share may start after background work, so wait until an activity is queued; peek
        // leaves it for the next line to take.
        waitUntil { activity { shadowOf(it).peekNextStartedActivity() } != null }
        val chooser = activity { shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val context = activity { it.applicationContext }
        // The picture must come from the app's own FileProvider, whose authority is the package
        // name plus .provider.
        assertEquals("${context.packageName}.provider", uri.authority)
        return context.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)
    }

    /**
     * Compose settles afterwards, so the screen has changed when the call returns.
     */
    fun pressBack() = activity { it.onBackPressedDispatcher.onBackPressed() }.also { compose.waitForIdle() }

    /** A finger drawn along the points (window pixels), the windows drawn after each step. */
    fun stroke(vararg points: Pair<Float, Float>) {
        // One down time for all events, as one gesture needs.
        val start = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) -> touch(start, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y) }
        // The UP at the last point ends the gesture; a single point gives a down then an up.
        points.last().let { (x, y) -> touch(start, MotionEvent.ACTION_UP, x, y) }
    }

    private fun touch(start: Long, action: Int, x: Float, y: Float) {
        activity {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)
            // Sent to the decor view so it passes through the whole window hierarchy as a real
            // touch does.
            it.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        // Drawing after each event runs the Compose Canvas code that the touch changed.
        draw()
    }
}
