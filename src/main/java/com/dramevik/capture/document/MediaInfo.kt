/*
 * Optional media references for the front, back and video record; each defaults to null.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class MediaInfo(
    @SerializedName("front")
    val front: MediaPart? = null,
    @SerializedName("back")
    val back: MediaPart? = null,
    @SerializedName("videoRecord")
    val videoRecord: MediaPart? = null
)
