package com.dramevik.facecapturesdk

import cb.c_2

/**
 * The annotation targets the backing field, not the constructor parameter.
 */
data class License(
    @field:c_2("profileId") val profileId: String
)
