package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * When no values are given, both scores default to -1 and status to UNCHECKED.
 */
internal data class SecurityCheck (
    @c_2("primaryScore") val primaryScore: Int = -1,
    @c_2("secondaryScore") val secondaryScore: Int = -1,
    @c_2("status") val status: LookupStatus = LookupStatus.UNCHECKED
)
