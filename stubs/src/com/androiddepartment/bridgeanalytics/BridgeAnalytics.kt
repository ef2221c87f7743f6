/*
 * Stand-in for the BridgeAnalytics service, which cannot be had here. It records every event it is
 * sent in memory (events) and as a log line, and records the launcher activity's starts once
 * system events are enabled.
 */
package com.androiddepartment.bridgeanalytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import kotlin.reflect.KClass

object BridgeAnalytics {

    /** Every event sent, oldest first: its name and parameters. */
    val events = mutableListOf<Pair<String, Map<String, String>>>()

    fun init(context: Context) {
        events.clear()
        Log.i("BridgeAnalytics", "init for ${context.packageName}")
    }

    /** Sends "app_open" each time the launcher activity is created. */
    fun enableSystemEvents(context: Context, launcher: KClass<out Activity>) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (launcher.java.isInstance(activity)) logEvent("app_open", emptyMap())
                }
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }

    fun logEvent(name: String, params: Map<String, String>) {
        events.add(name to params)
        Log.i("BridgeAnalytics", "$name $params")
    }
}
