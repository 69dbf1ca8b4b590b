package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only mscVersion is required, and version takes its default when omitted.
 */
data class NativeSdkInfo(
    @c_2("mscVersion")
    val mscVersion: String,
    @c_2("version")
    val version: String = "4.45.0"
)
