/*
 * Robolectric shadow that replaces AssetManager's native listing so that asset code under test
 * sees only a folder's direct entries, as on a device.
 */
package com.galvedex

import android.content.res.AssetManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowArscAssetManager14

/**
 * Robolectric's asset listing of a packaged APK returns every file below a folder with its path
 * ("0_coat_01/1.webp") where a phone returns the folder's own entries ("0_coat_01"). This keeps
 * Robolectric's asset manager and lists as a phone does (registered in robolectric.properties).
 */
@Implements(AssetManager::class)
class ShadowAssetList : ShadowArscAssetManager14() {
    companion object {
        /**
         * A listing of "0_coat_01/1.webp" and "0_coat_01/2.webp" becomes "0_coat_01" twice and
         * then, after distinct, once; a null listing stays null.
         */
        @JvmStatic
        @Implementation(methodName = "nativeList")
        fun listEntries(ptr: Long, path: String): Array<String>? =
            nativeList(ptr, path)?.map { it.substringBefore('/') }?.distinct()?.toTypedArray()
    }
}
