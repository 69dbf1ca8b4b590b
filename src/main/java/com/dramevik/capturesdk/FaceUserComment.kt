package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName as c_2
import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel
import java.util.Date

/**
 * The annotation keys match the property names exactly. Mode is the only nullable field, and every
 * other field is required.
 */
data class FaceUserComment(
    @c_2("additionalInfo") private val additionalInfo: Map<String, Any>,
    @c_2("deviceInfo") private val deviceInfo: DeviceInfo,
    @c_2("datetime") private val datetime: Date,
    @c_2("mode") private val mode: FaceLiveness?,
    @c_2("status") private val status: Result,
    @c_2("duration") private val duration: Long,
    @c_2("imageCount") private val imageCount: Int,
    @c_2("phoneMovements") private val phoneMovements: Int,
    @c_2("noFaceMovements") private val noFaceMovements: Int,
    @c_2("attemptGroupUuid") private val attemptGroupUuid: String,
    @c_2("attemptNumber") private val attemptNumber: Int,
    @c_2("securityLevel") private val securityLevel: FaceLivenessSecurityLevel,
    @c_2("datFiles") private val datFiles: List<String>,
) : CaptureOptions()
