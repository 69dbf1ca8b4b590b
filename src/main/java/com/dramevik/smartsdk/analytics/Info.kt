package com.dramevik.smartsdk.analytics

import com.google.gson.annotations.SerializedName

/** Version of a component, as reported to analytics. */
data class Info(@SerializedName("version") val version: String)
