/*
 * Record of one finger capture's outcome, combining quality, liveness, timing, attempt and
 * analytics data; FingerCaptureDataBuilder.build() assembles it, using defaults for fields never
 * set.
 */
package com.dramevik.capturesdk

import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode

data class FingerCaptureData(
    val mode: BioCaptureMode,
    val locationToQuality: Map<String, Int>,
    val livenessInfoMapping: Map<String, Any>,
    val captureDuration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val fingerTrackingBoxes: List<FingerBox>,
    val deviceCalibrated: Boolean,
    val crossmatchingScoresForFingers: Map<String, Int>,
    val mscAnalytics: MscAnalytics,
)
