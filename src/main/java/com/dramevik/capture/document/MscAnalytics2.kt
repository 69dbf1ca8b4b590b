package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

data class MscAnalytics2(
  @c_2("cameraInfo") val cameraInfo: String?,
  @c_2("captureInfo") val captureInfo: List<String>?,
  @c_2("generalInfo") val generalInfo: String?,
) {
  /**
   * Output is labelled MscAnalytics; any of the fields may print as null.
   */
  override fun toString(): String {
    return "MscAnalytics(cameraInfo=$cameraInfo, captureInfo=$captureInfo, generalInfo=$generalInfo)"
  }
}
