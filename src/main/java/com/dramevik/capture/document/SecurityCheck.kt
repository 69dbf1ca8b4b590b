/*
 * Gson-mapped security check result; both scores default to -1 and the status defaults to
 * UNCHECKED.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class SecurityCheck (
    @SerializedName("primaryScore") val primaryScore: Int = -1,
    @SerializedName("secondaryScore") val secondaryScore: Int = -1,
    @SerializedName("status") val status: LookupStatus = LookupStatus.UNCHECKED
)
