/*
 * Holds Gson-mapped analytics, keyed by JSON name: camera, capture and general info, each of which
 * may be null.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class MscAnalytics(
        @SerializedName("cameraInfo") val cameraInfo: String?,
        @SerializedName("captureInfo") val captureInfo: List<String>?,
        @SerializedName("generalInfo") val generalInfo: String?
)
