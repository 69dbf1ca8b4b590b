/*
 * Gson-serialized device description; OS type and release default from the platform, while the
 * model must be supplied.
 */
package com.dramevik.facecapturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName

data class LivenessDeviceInfoParameters(
    @SerializedName("osType") private val osType: String = "Android",
    @SerializedName("osVersion") private val osVersion: String = Build.VERSION.RELEASE,
    @SerializedName("deviceModel") private val deviceModel: String
)
