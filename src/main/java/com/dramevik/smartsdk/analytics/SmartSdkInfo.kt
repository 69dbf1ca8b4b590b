package com.dramevik.smartsdk.analytics

import com.google.gson.annotations.SerializedName

/** Version of the SDK and of each plug-in it runs, as reported to analytics. */
data class SmartSdkInfo(
    @SerializedName("version") val version: String,
    @SerializedName("plugins") val plugins: Map<String, Info>,
)
