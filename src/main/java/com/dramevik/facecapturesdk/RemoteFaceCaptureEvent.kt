package com.dramevik.facecapturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName as c_2
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.model.Liveness

/**
 * Remote Face Capture SDK event.
 */

data class RemoteFaceCaptureEvent constructor(
    @c_2("sdkReleaseNumber") val sdkReleaseNumber : String = "CaptureSdkVersion: 4.45.0",
    @c_2("correlationId") val correlationId : String? = null,
    @c_2("acquisitionDuration") val acquisitionDuration : Long = 0,
    @c_2("attemptGroupUuid") val attemptGroupUuid : String = "",
    @c_2("attemptNumber")  val attemptNumber : Int = 1,
    @c_2("captureError") val captureError : ErrorType? = null,
    @c_2("errorCode") val errorCode : Int? = null,
    @c_2("errorMessage") val errorMessage : String? = null,
    @c_2("osData") val osData : String = "Android ${Build.VERSION.RELEASE}",
    @c_2("status") val result : ResultStatus = ResultStatus.FAILURE,
    @c_2("livenessType") val livenessType : Liveness? = null,
    @c_2("mode") val mode : String = "",
    @c_2("isVideoRecordingEnabled") val isVideoRecordingEnabled : Boolean = false,
    @c_2("metadataUploadTime") val metadataUploadTimeMs : Long? = null,
    @c_2("connectionType") val connectionType : NetworkType? = null,
    @c_2("metadataSize") val metadataSizeInBytes : Int? = null,
    @c_2("metadataUploadSpeedInKbps") val metadataUploadSpeedInKbps : Long? = null,
    @c_2("mscAnalytics") val mscAnalytics: MscAnalytics = MscAnalytics("null", emptyList(), "null")
)
