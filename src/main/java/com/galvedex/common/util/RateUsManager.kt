/*
 * Decides when to show a rating dialog and shows it, counting sessions, finished lessons and AI
 * generations in the "rate_us" shared preferences. The owner must add lifecycleObserver to a
 * lifecycle so sessions are counted and the timer runs; lesson and generation counts go through
 * the companion functions, whose true result tells the caller to call showRateUs. setLocked blocks
 * and dismisses the dialog.
 */
package com.galvedex.common.util

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galvedex.common.R
import com.galvedex.core_analytics.AnalyticRateUsReasons

/**
 * Asks for a rating on the third session, after five minutes in the app (once), after the first
 * finished lesson and after the third AI generation; never while locked (over the offer).
 */
class RateUsManager(
    private val context: Context,
    private val onRateUsShown: (reason: String) -> Unit
) {
    private var locked = false
    private var dialog: AlertDialog? = null
    private val handler = Handler(Looper.getMainLooper())
    private val timeTrigger = Runnable {
        // Written before the show attempt, so no later onStart schedules the timer again even when
        // the lock stopped this prompt.
        prefs(context).edit().putBoolean(TIME_SHOWN, true).apply()
        showRateUs(AnalyticRateUsReasons.TIME)
    }

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Counts once per onCreate; the count only grows, so equality with 3 matches on the
            // third creation only.
            if (increment(context, SESSIONS) == SESSION_TRIGGER) showRateUs(AnalyticRateUsReasons.SESSION)
        }

        override fun onStart(owner: LifecycleOwner) {
            // The five minutes restart at every onStart, because onStop removes the pending
            // callback: only one unbroken visible stretch counts.
            if (!prefs(context).getBoolean(TIME_SHOWN, false)) handler.postDelayed(timeTrigger, TIME_TRIGGER_MS)
        }

        override fun onStop(owner: LifecycleOwner) = handler.removeCallbacks(timeTrigger)
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        if (locked) dialog?.dismiss()
    }

    fun showRateUs(reason: String) {
        // Returns early while locked or while a dialog is already showing, so prompts never stack
        // and onRateUsShown is not called.
        if (locked || dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage("Enjoying the app? Please rate it in the store.")
            .setPositiveButton(R.string.OK) { _, _ ->
                context.openLink("market://details?id=${context.packageName}")
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
        onRateUsShown(reason)
    }

    companion object {
        private const val SESSIONS = "sessions"
        private const val LESSONS = "lessons"
        private const val GENERATIONS = "generations"
        private const val TIME_SHOWN = "time_shown"
        private const val SESSION_TRIGGER = 3
        private const val LESSON_TRIGGER = 1
        private const val GENERATION_TRIGGER = 3
        private const val TIME_TRIGGER_MS = 5 * 60 * 1000L

        /** Counts a finished lesson; true when it is the one that should bring the prompt. */
        fun writeLessonFinish(context: Context) = increment(context, LESSONS) == LESSON_TRIGGER

        /** Counts an AI generation; true when it is the one that should bring the prompt. */
        fun addGenerationCount(context: Context) = increment(context, GENERATIONS) == GENERATION_TRIGGER

        private fun prefs(context: Context) = context.getSharedPreferences("rate_us", Context.MODE_PRIVATE)

        private fun increment(context: Context, key: String): Int {
            // A missing key counts as 0, so the first call stores and returns 1; with
            // LESSON_TRIGGER at 1, the first finished lesson brings the prompt.
            val count = prefs(context).getInt(key, 0) + 1
            prefs(context).edit().putInt(key, count).apply()
            return count
        }
    }
}
