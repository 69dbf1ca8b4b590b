package com.dramevik.capture.document

import android.os.Build
import com.google.gson.annotations.SerializedName as c_2

/**
 * osVersion takes Build.VERSION.RELEASE each time an instance is created.
 */
data class DeviceInfo(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("osName") val osName: String = "Android",
    @c_2("osVersion") val osVersion: String = Build.VERSION.RELEASE
)
