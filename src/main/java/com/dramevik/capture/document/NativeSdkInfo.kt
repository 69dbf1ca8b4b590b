/*
 * Gson-serializable engine version string paired with an SDK version that has a fixed default.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

data class NativeSdkInfo(
    @SerializedName("mscVersion")
    val mscVersion: String,
    @SerializedName("version")
    val version: String = "4.45.0"
)
