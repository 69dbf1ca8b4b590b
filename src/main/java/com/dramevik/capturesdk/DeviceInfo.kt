package com.dramevik.capturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName as c_2

/**
 * Contains information about currently used device:
 *   - id - id of the device
 *   - name - name of the device
 *   - osName - name of the OS, "Android" by default
 *   - osVersion - version of device OS
 */
data class DeviceInfo(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("osName")
    val osName: String = "Android",
    @c_2("osVersion")
    val osVersion: String = Build.VERSION.RELEASE
)
