/*
 * Holds one image record: a numeric id, an optional URI string and an optional in-memory Bitmap.
 */
package com.galvedex.core_domain.ai_domain.domain.models

import android.graphics.Bitmap

data class AiBitmap(
    val id : Int = 0,
    var uri : String? = null,
    val bitmap: Bitmap? = null
)
