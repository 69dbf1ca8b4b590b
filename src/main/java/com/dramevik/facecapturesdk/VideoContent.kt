/*
 * Gson content-type model, "video/mp4" by default; JvmOverloads adds a no-argument constructor.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class VideoContent @JvmOverloads constructor(
    @SerializedName("contentType")
    val contentType: String = "video/mp4"
)
