package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Serialized under key profileId; the value is non-null.
 */
internal data class LicenseInfo (
    @c_2("profileId") val profileId: String
)
