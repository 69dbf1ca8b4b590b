/*
 * Carries a rectangle's position and size together with the preview's width and height.
 */
package com.dramevik.capture.face.api.model

data class FaceTrackingInfo(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val previewWidth: Int,
    val previewHeight: Int,
)
