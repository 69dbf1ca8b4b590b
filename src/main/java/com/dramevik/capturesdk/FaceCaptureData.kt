/*
 * Immutable record of one face capture attempt: its options, duration, counters, attempt identity,
 * dat file names, movement score bounds and analytics.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions

data class FaceCaptureData(
    val captureOptions: IFaceCaptureOptions,
    val captureDuration: Long,
    val imageCount: Int,
    val phoneMovements: Int,
    val noFaceMovements: Int,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val movementScoreLow: Float,
    val movementScoreHigh: Float,
    val mscAnalytics: MscAnalytics,
)
