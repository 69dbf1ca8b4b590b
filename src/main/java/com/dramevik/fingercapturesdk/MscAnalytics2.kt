package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName as c_2

data class MscAnalytics2(
    @c_2("cameraInfo") val cameraInfo: String?,
    @c_2("captureInfo") val captureInfo: List<String>?,
    @c_2("generalInfo") val generalInfo: String?,
) {
    /**
     * Prints under the label MscAnalytics; null fields appear as the text null.
     */
    override fun toString(): String =
        "MscAnalytics(cameraInfo=$cameraInfo, captureInfo=$captureInfo, generalInfo=$generalInfo)"
}
