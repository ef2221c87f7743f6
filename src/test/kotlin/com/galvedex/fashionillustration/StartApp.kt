/*
 * Starts the app as the launcher would, through Robolectric and the manifest's launch intent. It
 * lets the main looper run while navigation still sits on the start fragment, then renders the
 * window's decor view into an ARGB bitmap and writes it as a PNG. The waiting must come before the
 * drawing, or the capture would show the splash rather than the first real screen.
 */
package com.galvedex.fashionillustration

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: Robolectric creates App from the manifest and starts MainActivity
 * from the launcher intent, as a phone does; once the splash has handed over, what is on screen
 * is written to the file -Dscreenshot names (default app/target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // The !! fails at once if the manifest declares no launcher activity for the package.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<MainActivity>(launch).onActivity { activity ->
            var waited = 0L
            // Advances looper time in 100 ms steps and gives up after 15 000 ms, so a splash that
            // never hands over still ends in a capture rather than a hang.
            while (activity.navController?.currentDestination?.id == R.id.startFragment && waited < 15_000) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                waited += 100
            }
            // One more second of looper time lets the screen that replaced the splash run its
            // pending work before the draw.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(System.getProperty("screenshot") ?: "target/screen.png").absoluteFile
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to $file")
        }
    }
}
