package com.dramevik.smartsdk.capture

/** The liveness check's verdict on a captured face. */
enum class FaceLivenessResult {
    LIVE,
    FAKE,
    NO_DECISION,
    UNKNOWN
}
