package com.dramevik.smartsdk.analytics.event

import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.capturesdk.OperationType
import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError

/** A failed finger capture and its error, as reported to analytics. */
data class FingerCaptureFailure(
    val mode: BioCaptureMode,
    val error: CaptureError,
    val segmentationScoresCount: Int,
    val result: Result,
    val captureDuration: Long,
    val locationToQuality: Map<String, Int>,
    val operationType: OperationType,
    val livenessInfoMapping: Map<String, Any>,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val fingerBoxes: List<FingerBox>,
    val cameraCalibrated: Boolean,
    val crossmatchingScoresForFingers: Map<String, Int>,
    val mscAnalytics: MscAnalytics
)
