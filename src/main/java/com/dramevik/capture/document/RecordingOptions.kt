package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as FieldKeyAnnotation

/**
 * All fields are mutable, and each is tagged with its FieldKeyAnnotation key.
 */
data class RecordingOptions(
    @field:FieldKeyAnnotation("bitsPerSecond") var bitsPerSecond: Int = 0,
    @field:FieldKeyAnnotation("fps") var fps: Int = 0,
    @field:FieldKeyAnnotation("resolution") var resolution: String = ""
)
