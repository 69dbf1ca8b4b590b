/*
 * Gson-serialized pair of an SDK version and a provider name, with defaults.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

internal data class FaceSdk(
    @SerializedName("version") val version: String = "4.45.0",
    @SerializedName("provider") val provider: String = "MSC"
)
