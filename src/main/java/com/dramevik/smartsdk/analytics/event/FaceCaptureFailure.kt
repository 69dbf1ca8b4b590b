/*
 * Records one failed face capture attempt with its typed capture error, movement counts and remote
 * flag.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError

/**
 * Security level is a plain String here, not the enum type that FaceCaptureError uses.
 */
data class FaceCaptureFailure(
    val mode: String,
    val captureError: CaptureError,
    val status: Result = Result.FAILURE,
    val duration: Long,
    val phoneMovements: Int,
    val noFaceMovements: Int,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val securityLevel: String,
    val datFiles: List<String>,
    val remote:Boolean,
    val mscAnalytics: MscAnalytics
)
