package com.dramevik.smartsdk.analytics

/** The liveness verdict of one finger, or of the whole capture, as reported to analytics. */
data class FingerLivenessInfo(val status: String)
