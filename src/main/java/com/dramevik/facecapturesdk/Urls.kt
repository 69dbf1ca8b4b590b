/*
 * Gson model that pairs a video record string with an integer ttl.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class Urls(
    @SerializedName("videoRecord")
    var videoRecord: String,

    @SerializedName("ttl")
    var ttl: Int
)
