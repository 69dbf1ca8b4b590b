package com.dramevik.smartsdk.analytics.event

/** The movement-score band of a passive-video capture's oval, as reported with its success. */
data class OvalSize(
    val movementScoreLow: Float,
    val movementScoreHigh: Float,
)
