/*
 * Immutable record of one failed capture attempt within an attempt group.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result

/**
 * Status defaults to FAILURE, so callers can omit it.
 */
data class CaptureFailure(
    val mode: String,
    val captureError: String,
    val status: Result = Result.FAILURE,
    val duration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val mscAnalytics: MscAnalytics
)
