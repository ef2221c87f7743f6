package com.galvedex.feature_free_draw.draw_module

/**
 * Gates two-finger pan and zoom on a drawing canvas; no caller passes one, so the default is on.
 */
class TransformParams(val enabled: Boolean = true)
