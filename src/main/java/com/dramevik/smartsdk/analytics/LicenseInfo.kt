package com.dramevik.smartsdk.analytics

import com.google.gson.annotations.SerializedName

/** Licence profile of the app, as reported to analytics. */
internal data class LicenseInfo(@SerializedName("profileId") val profileId: String)
