package com.dramevik.fingercapturesdk

import android.os.Build
import com.dramevik.capture.finger.api.model.ErrorType
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Every field has a default. Status is FAILURE, attempts count from 1, and osData holds the
 * running Android release. mscAnalytics holds literal "null" strings, not nulls.
 */
data class FingerCaptureEvent(
    @field:FieldKey("timeout")
    val timeout: Int = 0,
    @field:FieldKey("duration")
    val duration: Long = 0,
    @field:FieldKey("attemptGroupUuid")
    val attemptGroupUuid: String = "",
    @field:FieldKey("attemptNumber")
    val attemptNumber: Int = 1,
    @field:FieldKey("captureError")
    val captureError: ErrorType? = null,
    @field:FieldKey("errorCode")
    val errorCode: Int? = null,
    @field:FieldKey("errorMessage")
    val errorMessage: String? = null,
    @field:FieldKey("osData")
    val osData: String = "Android ${Build.VERSION.RELEASE}",
    @field:FieldKey("status")
    val status: ResultStatus = ResultStatus.FAILURE,
    @field:FieldKey("mscAnalytics")
    val mscAnalytics: MscAnalytics2 = MscAnalytics2(
        "null",
        listOf(),
        "null"
    )
)
