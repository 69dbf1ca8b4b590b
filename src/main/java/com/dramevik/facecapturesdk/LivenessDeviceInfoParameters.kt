package com.dramevik.facecapturesdk

import android.os.Build
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * osType and osVersion default to platform values, so only deviceModel is required.
 */
data class LivenessDeviceInfoParameters(
    @FieldKey("osType") private val osType: String = "Android",
    @FieldKey("osVersion") private val osVersion: String = Build.VERSION.RELEASE,
    @FieldKey("deviceModel") private val deviceModel: String
)
