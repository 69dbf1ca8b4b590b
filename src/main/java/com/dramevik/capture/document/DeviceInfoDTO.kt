/*
 * Gson-serialized device description.
 */
package com.dramevik.capture.document

import android.os.Build
import com.google.gson.annotations.SerializedName

data class DeviceInfoDTO(
    @field:SerializedName("deviceModel") private val deviceModel: String,
    @field:SerializedName("osType") private val osType: String,
    @field:SerializedName("osVersion") private val osVersion: String
) {
    /**
     * Fills the OS type with the fixed "Android" string and the version from the running device's
     * release string.
     */
    constructor(deviceModel: String) : this(
        deviceModel,
        "Android",
        Build.VERSION.RELEASE
    )
}
