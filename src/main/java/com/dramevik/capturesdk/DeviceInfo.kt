package com.dramevik.capturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Contains information about currently used device:
 *   - id - id of the device
 *   - name - name of the device
 *   - osName - name of the OS, "Android" by default
 *   - osVersion - version of device OS
 */
data class DeviceInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("osName")
    val osName: String = "Android",
    @SerializedName("osVersion")
    val osVersion: String = Build.VERSION.RELEASE
)
