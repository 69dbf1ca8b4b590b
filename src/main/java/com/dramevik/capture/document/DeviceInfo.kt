/*
 * Gson-serializable device description whose JSON keys match the property names; the OS name and
 * version default to Android values.
 */
package com.dramevik.capture.document

import android.os.Build
import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("osName") val osName: String = "Android",
    @SerializedName("osVersion") val osVersion: String = Build.VERSION.RELEASE
)
