/*
 * Checks when RateUsManager asks for a rating and that a lock stops the dialog. The counters
 * persist between calls within a test, so the order of calls decides each answer.
 */
package com.galvedex.common.util

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RateUsManagerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun thePromptComesAfterTheFirstLessonAndTheThirdGeneration() {
        // The first lesson finish returns true and the second false: only the first finish
        // prompts.
        assertEquals(listOf(true, false), List(2) { RateUsManager.writeLessonFinish(activity) })
        // Generations one to four return false, false, true, false, so only the third one prompts.
        assertEquals(listOf(false, false, true, false), List(4) { RateUsManager.addGenerationCount(activity) })
    }

    @Test
    fun thePromptShowsAndIsReportedUnlessLocked() {
        val shown = mutableListOf<String>()
        // The callback collects each source the prompt is shown for.
        val manager = RateUsManager(activity) { shown += it }
        manager.setLocked(true)
        manager.showRateUs("lesson")
        // While locked, no dialog is created and nothing is reported.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        manager.setLocked(false)
        manager.showRateUs("generation")
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // Once unlocked, the dialog shows and the callback receives the source passed to
        // showRateUs, once.
        assertEquals(listOf("generation"), shown)
    }
}
