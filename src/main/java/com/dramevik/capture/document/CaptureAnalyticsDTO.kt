/*
 * Pairs device and SDK info under the JSON keys deviceInfo and sdkInfo for Gson.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class CaptureAnalyticsDTO(
    @SerializedName("deviceInfo")
    val deviceInfo: DeviceInfoDTO,
    @SerializedName("sdkInfo")
    val sdkInfo: SdkInfoDto
)
