/*
 * Gson-mapped SDK info whose sdkVersion defaults to a fixed string.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class SdkInfoDto(
    @SerializedName("sdkVersion") private val sdkVersion: String = "com.dramevik.capture.document"
)
