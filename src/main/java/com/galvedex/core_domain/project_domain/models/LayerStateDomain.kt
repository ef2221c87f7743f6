/*
 * Pairs a cached bitmap file name with a paint that may be null.
 */
package com.galvedex.core_domain.project_domain.models

data class LayerStateDomain(val cachedBitmapFileName: String, val paint: PaintDomain?)
