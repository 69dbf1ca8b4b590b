package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c

/**
 * Only version may be null. hash and contentType are required.
 */
internal data class MediaPart(
    @c("hash")
    val hash: String,
    @c("contentType")
    val contentType: String,
    @c("version")
    val version: String?
)
