package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Serialized under key sdkVersion; defaults to the package name string.
 */
internal data class SdkInfoDto(
    @c_2("sdkVersion") private val sdkVersion: String = "com.dramevik.capture.document"
)
