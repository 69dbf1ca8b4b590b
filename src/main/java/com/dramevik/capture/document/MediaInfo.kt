package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c

/**
 * Every part is optional, so absent sides or video stay null.
 */
internal data class MediaInfo(
    @c("front")
    val front: MediaPart? = null,
    @c("back")
    val back: MediaPart? = null,
    @c("videoRecord")
    val videoRecord: MediaPart? = null
)
