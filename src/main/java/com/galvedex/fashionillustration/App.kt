/*
 * On process start, App keeps the app in light mode whatever the system setting is. It then
 * initializes BridgeAnalytics, enables its system events for MainActivity, and initializes
 * BridgeStore.
 */
package com.galvedex.fashionillustration

import androidx.appcompat.app.AppCompatDelegate

import com.androiddepartment.bridgeanalytics.BridgeAnalytics
import com.androiddepartment.bridgestore.BridgeStore

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        BridgeAnalytics.init(this)
        BridgeAnalytics.enableSystemEvents(this, MainActivity::class)
        BridgeStore.init(this)
    }

}
