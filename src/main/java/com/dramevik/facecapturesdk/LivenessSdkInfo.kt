/*
 * Gson model of liveness SDK info: the attempt number and duration are required, while the video
 * record, status and failure default to null.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class LivenessSdkInfo (
    @SerializedName("videoRecord")
    val videoRecord: VideoRecord? = null,

    @SerializedName("attemptNumber")
    val attemptNumber: Int,

    @SerializedName("duration")
    val duration: Int,

    @SerializedName("status")
    val status: CaptureOutcome? = null,

    @SerializedName("failure")
    val failure: ErrorInfo? = null
)
