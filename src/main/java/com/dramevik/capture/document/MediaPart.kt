/*
 * One media item described by its hash and content type, with an optional version.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class MediaPart(
    @SerializedName("hash")
    val hash: String,
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("version")
    val version: String?
)
