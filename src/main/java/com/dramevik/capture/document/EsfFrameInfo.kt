/*
 * Per-frame quality metrics read by Gson: the two scores and the timestamp come from short JSON
 * keys, and the rest come from their own names. Missing numbers default to zero, and missing
 * corners or eyes stay null.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

data class EsfFrameInfo(
    @SerializedName("esf_pri")
    val primaryScore: Int = 0,
    @SerializedName("esf_sec")
    val secondaryScore: Int = 0,
    @SerializedName("ts")
    val timestamp: Long = 0,
    val integrity: Double = 0.0,
    val sharpness: Double = 0.0,
    val reflect: Double = 0.0,
    val lowlight: Double = 0.0,
    val occupancy: Double = 0.0,
    val dpi: Double = 0.0,
    val straight: Double = 0.0,
    val corners: Double? = null,
    val eyes: Double? = null
)
