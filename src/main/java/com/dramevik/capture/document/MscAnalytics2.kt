/*
 * Holds nullable camera, capture and general analytics under their Gson names, and its string form
 * is labelled MscAnalytics.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

data class MscAnalytics2(
  @SerializedName("cameraInfo") val cameraInfo: String?,
  @SerializedName("captureInfo") val captureInfo: List<String>?,
  @SerializedName("generalInfo") val generalInfo: String?,
) {
  override fun toString(): String {
    return "MscAnalytics(cameraInfo=$cameraInfo, captureInfo=$captureInfo, generalInfo=$generalInfo)"
  }
}
