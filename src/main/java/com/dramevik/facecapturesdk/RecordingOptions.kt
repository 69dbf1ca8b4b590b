/*
 * Gson model for recording options, where bitsPerSecond may be null and fps and resolution are
 * required.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class RecordingOptions(
    @SerializedName("bitsPerSecond")
    var bitsPerSecond: Long?,

    @SerializedName("fps")
    var fps: Int,

    @SerializedName("resolution")
    var resolution: String
)
