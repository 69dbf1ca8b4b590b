/*
 * Gson-mapped license data holding only a profile identifier string.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class LicenseInfo (
    @SerializedName("profileId") val profileId: String
)
