package com.dramevik.facecapturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.model.Liveness

/**
 * Remote Face Capture SDK event.
 */

data class RemoteFaceCaptureEvent constructor(
    @SerializedName("sdkReleaseNumber") val sdkReleaseNumber : String = "CaptureSdkVersion: 4.45.0",
    @SerializedName("correlationId") val correlationId : String? = null,
    @SerializedName("acquisitionDuration") val acquisitionDuration : Long = 0,
    @SerializedName("attemptGroupUuid") val attemptGroupUuid : String = "",
    @SerializedName("attemptNumber")  val attemptNumber : Int = 1,
    @SerializedName("captureError") val captureError : ErrorType? = null,
    @SerializedName("errorCode") val errorCode : Int? = null,
    @SerializedName("errorMessage") val errorMessage : String? = null,
    @SerializedName("osData") val osData : String = "Android ${Build.VERSION.RELEASE}",
    @SerializedName("status") val result : ResultStatus = ResultStatus.FAILURE,
    @SerializedName("livenessType") val livenessType : Liveness? = null,
    @SerializedName("mode") val mode : String = "",
    @SerializedName("isVideoRecordingEnabled") val isVideoRecordingEnabled : Boolean = false,
    @SerializedName("metadataUploadTime") val metadataUploadTimeMs : Long? = null,
    @SerializedName("connectionType") val connectionType : NetworkType? = null,
    @SerializedName("metadataSize") val metadataSizeInBytes : Int? = null,
    @SerializedName("metadataUploadSpeedInKbps") val metadataUploadSpeedInKbps : Long? = null,
    @SerializedName("mscAnalytics") val mscAnalytics: MscAnalytics = MscAnalytics("null", emptyList(), "null")
)
