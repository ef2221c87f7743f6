package com.galvedex.fashionillustration

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** MainActivity of App started as a user starts it, and where its navigation stands (for the job tests). */
class AppSession(private val compose: ComposeTestRule) {

    lateinit var scenario: ActivityScenario<MainActivity>

    fun <T> activity(block: (MainActivity) -> T): T {
        var result: Result<T>? = null
        scenario.onActivity { result = runCatching { block(it) } }
        return result!!.getOrThrow()
    }

    val destination: Int
        get() {
            compose.waitForIdle()
            return activity { it.navController!!.currentDestination!!.id }
        }

    /** The arguments the current screen was opened with. */
    val arguments: Bundle
        get() = activity { it.navController!!.currentBackStackEntry!!.arguments!! }

    /** Runs block with the screen (fragment) the navigation shows. */
    fun <T> onScreen(block: (Fragment) -> T): T = activity {
        block(it.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.primaryNavigationFragment!!)
    }

    /** Starts the app and lets the splash wait for the store and hand over. */
    fun start(): AppSession {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        var waited = 0
        while (destination == R.id.startFragment && waited++ < 150) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        return this
    }

    /** Runs the app (main looper, background work) until condition holds. */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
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
        for (view in WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it.width > 0 }) {
            top = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(top))
        }
        compose.waitForIdle()
        return top!!
    }
}
