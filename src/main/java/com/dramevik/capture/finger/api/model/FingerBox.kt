package com.dramevik.capture.finger.api.model

/**
 * A tracked finger: its top-left corner and size, in the coordinates of a preview of
 * previewWidth × previewHeight, and the finger's orientation.
 */
data class FingerBox(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val previewWidth: Int,
    val previewHeight: Int,
    val orientation: Int
)
