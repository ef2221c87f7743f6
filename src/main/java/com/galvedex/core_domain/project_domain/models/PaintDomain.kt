/*
 * Paint settings of width, alpha and a color held as an Int.
 */
package com.galvedex.core_domain.project_domain.models

data class PaintDomain(val width: Float, val alpha: Float, val color: Int)
