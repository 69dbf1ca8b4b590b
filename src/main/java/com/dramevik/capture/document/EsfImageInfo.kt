/*
 * Holds per-image quality scores and a timestamp, mapped to and from JSON by Gson through the
 * short keys in the annotations.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and a key missing from
 * the JSON keeps its zero value.
 */
data class EsfImageInfo(
    @SerializedName("esf_pri") val primaryScore: Int = 0,
    @SerializedName("esf_sec") val secondaryScore: Int = 0,
    @SerializedName("ts") val timestamp: Long = 0,
    @SerializedName("integrity") val integrity: Double = 0.0,
    @SerializedName("sharpness") val sharpness: Double = 0.0,
    @SerializedName("reflect") val reflect: Double = 0.0,
    @SerializedName("lowlight") val lowlight: Double = 0.0,
    @SerializedName("occupancy") val occupancy: Double = 0.0,
    @SerializedName("dpi") val dpi: Double = 0.0,
    @SerializedName("straight") val straight: Double = 0.0
)
