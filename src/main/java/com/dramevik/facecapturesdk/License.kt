/*
 * Gson-mapped license payload that carries only the profileId field.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class License(
    @field:SerializedName("profileId") val profileId: String
)
