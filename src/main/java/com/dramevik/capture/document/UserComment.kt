package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2
import java.util.Date

internal data class CaptureReport(
    @c_2("status") val status: RecognitionOutcome,
    @c_2("stillShot") val stillShot: Boolean,
    @c_2("datetime") val datetime: Date,
    @c_2("rules") val rules: Rules,
    @c_2("attemptGroupUuid") val attemptGroupUuid: String,
    @c_2("duration") val duration: Long,
    @c_2("attemptNumber") val attemptNumber: Int,
    @c_2("datFiles") val datFiles: List<String>,
    @c_2("deviceInfo") val deviceInfo: DeviceInfo,
    @c_2("app") val app: AppInformation,
    @c_2("license") val license: LicenseInfo,
    @c_2("nativeSDK") val nativeSDK: NativeSdkInfo,
    @c_2("securityCheck") val securityCheck: SecurityCheck,
    @c_2("captureBeforeTimeout") val captureBeforeTimeout: Boolean,
    @c_2("idqr") val idqr: String?

)
