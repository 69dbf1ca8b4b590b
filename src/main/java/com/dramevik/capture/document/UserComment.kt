/*
 * Gson-serializable report of one capture attempt: its outcome, still-shot flag, time, rules,
 * attempt group and number, data file names, and device, app, license, native SDK and security
 * details. It also records whether capture beat the timeout. Only idqr may be null, and every JSON
 * key equals its property name.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName
import java.util.Date

internal data class CaptureReport(
    @SerializedName("status") val status: RecognitionOutcome,
    @SerializedName("stillShot") val stillShot: Boolean,
    @SerializedName("datetime") val datetime: Date,
    @SerializedName("rules") val rules: Rules,
    @SerializedName("attemptGroupUuid") val attemptGroupUuid: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("attemptNumber") val attemptNumber: Int,
    @SerializedName("datFiles") val datFiles: List<String>,
    @SerializedName("deviceInfo") val deviceInfo: DeviceInfo,
    @SerializedName("app") val app: AppInformation,
    @SerializedName("license") val license: LicenseInfo,
    @SerializedName("nativeSDK") val nativeSDK: NativeSdkInfo,
    @SerializedName("securityCheck") val securityCheck: SecurityCheck,
    @SerializedName("captureBeforeTimeout") val captureBeforeTimeout: Boolean,
    @SerializedName("idqr") val idqr: String?

)
