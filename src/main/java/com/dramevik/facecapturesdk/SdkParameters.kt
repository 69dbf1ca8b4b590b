package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * The sdkVersion default repeats the FaceSdk version literal; change both together.
 */
internal data class SdkParameters(
    @c_2("sdkVersion") val sdkVersion: String = "4.45.0",
    @c_2("videoRecord") val videoContent: VideoContent
)
