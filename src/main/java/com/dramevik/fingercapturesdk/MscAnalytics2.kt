/*
 * Gson model for engine analytics with camera, capture and general info; every field is nullable,
 * and captureInfo is a list of strings.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

data class MscAnalytics2(
    @SerializedName("cameraInfo") val cameraInfo: String?,
    @SerializedName("captureInfo") val captureInfo: List<String>?,
    @SerializedName("generalInfo") val generalInfo: String?,
) {
    override fun toString(): String =
        "MscAnalytics(cameraInfo=$cameraInfo, captureInfo=$captureInfo, generalInfo=$generalInfo)"
}
