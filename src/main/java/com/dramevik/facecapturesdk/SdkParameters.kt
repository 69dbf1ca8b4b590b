/*
 * Gson-serialized payload pairing an SDK version string with video content under videoRecord.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

internal data class SdkParameters(
    @SerializedName("sdkVersion") val sdkVersion: String = "4.45.0",
    @SerializedName("videoRecord") val videoContent: VideoContent
)
