package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are nullable, so any of them may be absent.
 */
data class MscAnalytics(
        @c_2("cameraInfo") val cameraInfo: String?,
        @c_2("captureInfo") val captureInfo: List<String>?,
        @c_2("generalInfo") val generalInfo: String?
)
