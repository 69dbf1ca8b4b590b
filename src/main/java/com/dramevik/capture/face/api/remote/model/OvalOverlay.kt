package com.dramevik.capture.face.api.remote.model

/**
 * The oval the face should fill during a passive video capture, in preview pixels.
 */
data class OvalOverlay(val width: Float, val height: Float, val centerX: Int, val centerY: Int)
