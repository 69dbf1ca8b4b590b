/*
 * Records one finger capture attempt for Gson serialization, and every field has a default.
 */
package com.dramevik.fingercapturesdk

import android.os.Build
import com.dramevik.capture.finger.api.model.ErrorType
import com.google.gson.annotations.SerializedName

/**
 * The defaults describe a failed first attempt: zero timeout and duration, no error details, and
 * the running Android release. Analytics hold the string "null" rather than a null value.
 */
data class FingerCaptureEvent(
    @field:SerializedName("timeout")
    val timeout: Int = 0,
    @field:SerializedName("duration")
    val duration: Long = 0,
    @field:SerializedName("attemptGroupUuid")
    val attemptGroupUuid: String = "",
    @field:SerializedName("attemptNumber")
    val attemptNumber: Int = 1,
    @field:SerializedName("captureError")
    val captureError: ErrorType? = null,
    @field:SerializedName("errorCode")
    val errorCode: Int? = null,
    @field:SerializedName("errorMessage")
    val errorMessage: String? = null,
    @field:SerializedName("osData")
    val osData: String = "Android ${Build.VERSION.RELEASE}",
    @field:SerializedName("status")
    val status: ResultStatus = ResultStatus.FAILURE,
    @field:SerializedName("mscAnalytics")
    val mscAnalytics: MscAnalytics2 = MscAnalytics2(
        "null",
        listOf(),
        "null"
    )
)
