package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * The version default matches SdkParameters.sdkVersion; keep both literals in step.
 */
internal data class FaceSdk(
    @c_2("version") val version: String = "4.45.0",
    @c_2("provider") val provider: String = "MSC"
)
