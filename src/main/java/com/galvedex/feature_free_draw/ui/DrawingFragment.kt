package com.galvedex.feature_free_draw.ui

/**
 * Event keys; undo and redo values must stay distinct.
 */
const val ON_REDO = "on_redo"
const val ON_UNDO = "on_undo"
