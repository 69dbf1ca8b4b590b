package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * The annotation targets the backing field, not the constructor parameter.
 */
data class License(
    @field:c_2("profileId") val profileId: String
)
