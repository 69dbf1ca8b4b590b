/*
 * Gson-mapped holder for optional front, back and video record URLs plus a required integer ttl.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("front") var front: String?,
    @SerializedName("back") var back: String?,
    @SerializedName("videoRecord") var videoRecord: String?,
    @SerializedName("ttl")var ttl: Int,
)
