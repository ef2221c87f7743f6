/*
 * Checks that TemplatesManager lists the files under the templates assets folder in listing order
 * and decodes a template into a mutable bitmap that has a size. An unknown name gives null instead
 * of an exception.
 */
package com.galvedex.common.asset_utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplatesManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun templatesComeFromTheAssetsAndDecodeAsMutableBitmaps() {
        val names = TemplatesManager(context).getTemplateNames()
        assertEquals(context.assets.list("templates")!!.toList(), names)
        assertTrue("default_pose_fashion_model.webp" in names)

        val bitmap = TemplatesManager.getTemplateBitmap(context, names.first())!!
        // Mutable so that the caller can draw on the decoded template.
        assertTrue(bitmap.isMutable && bitmap.width > 0)
        assertNull(TemplatesManager.getTemplateBitmap(context, "missing.webp"))
    }
}
