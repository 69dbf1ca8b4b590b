/*
 * Records one face capture attempt that ended in error, keyed by its attempt group and attempt
 * number.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel

/**
 * Status defaults to FAILURE, but later fields have no defaults, so leaving status out requires
 * named arguments.
 */
data class FaceCaptureError(
    val mode: String,
    val securityLevel: FaceLivenessSecurityLevel,
    val captureError: String,
    val status: Result = Result.FAILURE,
    val duration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val mscAnalytics: MscAnalytics
)
