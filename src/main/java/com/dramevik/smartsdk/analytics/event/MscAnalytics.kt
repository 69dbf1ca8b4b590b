package com.dramevik.smartsdk.analytics.event

import com.google.gson.annotations.SerializedName

/** The capture engine's own analytics strings of a capture: camera, capture and general info. */
data class MscAnalytics(
    @SerializedName("cameraInfo") val cameraInfo: String?,
    @SerializedName("captureInfo") val captureInfo: List<String>?,
    @SerializedName("generalInfo") val generalInfo: String?
)
