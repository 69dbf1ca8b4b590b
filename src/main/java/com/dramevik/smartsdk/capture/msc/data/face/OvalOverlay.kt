package com.dramevik.smartsdk.capture.msc.data.face

/** The oval a passive-video capture shows: its movement-score band and its size in preview pixels. */
data class OvalOverlay(
    val movementScoreLow: Float,
    val movementScoreHigh: Float,
    val width: Int,
    val height: Int,
)
