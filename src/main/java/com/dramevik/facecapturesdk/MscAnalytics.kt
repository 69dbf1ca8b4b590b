package com.dramevik.facecapturesdk

/**
 * All three fields are nullable, so any of them may be absent.
 */
data class MscAnalytics(
        @cb.c_2("cameraInfo") val cameraInfo: String?,
        @cb.c_2("captureInfo") val captureInfo: List<String>?,
        @cb.c_2("generalInfo") val generalInfo: String?
)
