package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

/**
 * All fields are mutable, and each is tagged with its SerializedName key.
 */
data class RecordingOptions(
    @field:SerializedName("bitsPerSecond") var bitsPerSecond: Int = 0,
    @field:SerializedName("fps") var fps: Int = 0,
    @field:SerializedName("resolution") var resolution: String = ""
)
