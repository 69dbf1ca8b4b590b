package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Serialized image output settings; fields are var, so an instance can be changed in place.
 */
internal data class ImageOptions(
    @c_2("format")
    var format: String,
    @c_2("compressionRate")
    var compressionRate: Float,
    @c_2("resolution")
    var resolution: String,
)
