package com.galvedex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManagerGlobal
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.galvedex.fashionillustration.MainActivity
import com.galvedex.fashionillustration.R
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * A user's session with the app: MainActivity started as a phone starts it (store stand-in unpaid
 * unless the test bought), then waits and draws. Robolectric draws no window by itself, and Compose
 * Canvas code (layers, eraser strokes) runs only when a window is drawn, so [draw] draws them all.
 */
class UserSession(private val compose: ComposeTestRule) {
    lateinit var scenario: ActivityScenario<MainActivity>

    val destination: Int
        get() {
            compose.waitForIdle()
            var id = 0
            scenario.onActivity { id = it.navController!!.currentDestination!!.id }
            return id
        }

    /** Starts the app and lets the splash wait for the store and hand over. */
    fun start(): UserSession {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitUntil { destination != R.id.startFragment }
        return this
    }

    /** Runs the app (main looper, background work) until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            compose.waitForIdle()
        }
    }

    /** Draws every window, dialogs and popups included; returns the picture of the top one. */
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

    /** The view model of the screen on top. */
    inline fun <reified T : ViewModel> viewModel(): T {
        var model: T? = null
        scenario.onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            val screen: Fragment = host.childFragmentManager.primaryNavigationFragment!!
            model = ViewModelProvider(screen)[T::class.java]
        }
        return model!!
    }
}
