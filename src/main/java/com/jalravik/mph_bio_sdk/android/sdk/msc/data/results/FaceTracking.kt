package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

/** Where the engine tracks a face: its box, and the size of the image it was found in. */
data class FaceTracking(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val previewWidth: Int,
    val previewHeight: Int,
)
