/*
 * Describes a face capture attempt as a Gson-serialisable record. Each property is written under
 * the JSON key given by its SerializedName, so renaming a property leaves the output unchanged,
 * while changing a key changes the format.
 */
package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName
import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel
import java.util.Date

/**
 * The properties are private, so outside code reaches them only through serialization or the data
 * class's equals, hashCode and toString; mode may be null.
 */
data class FaceUserComment(
    @SerializedName("additionalInfo") private val additionalInfo: Map<String, Any>,
    @SerializedName("deviceInfo") private val deviceInfo: DeviceInfo,
    @SerializedName("datetime") private val datetime: Date,
    @SerializedName("mode") private val mode: FaceLiveness?,
    @SerializedName("status") private val status: Result,
    @SerializedName("duration") private val duration: Long,
    @SerializedName("imageCount") private val imageCount: Int,
    @SerializedName("phoneMovements") private val phoneMovements: Int,
    @SerializedName("noFaceMovements") private val noFaceMovements: Int,
    @SerializedName("attemptGroupUuid") private val attemptGroupUuid: String,
    @SerializedName("attemptNumber") private val attemptNumber: Int,
    @SerializedName("securityLevel") private val securityLevel: FaceLivenessSecurityLevel,
    @SerializedName("datFiles") private val datFiles: List<String>,
) : CaptureOptions()
