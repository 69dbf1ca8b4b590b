/*
 * Mutable Gson model holding format, compression rate and resolution, each under its matching JSON
 * key.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class ImageOptions(
    @SerializedName("format")
    var format: String,
    @SerializedName("compressionRate")
    var compressionRate: Float,
    @SerializedName("resolution")
    var resolution: String,
)
