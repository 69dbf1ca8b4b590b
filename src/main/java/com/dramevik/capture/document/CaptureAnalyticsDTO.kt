package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c

/**
 * Serialized pair of device and SDK details, and both fields are required.
 */
internal data class CaptureAnalyticsDTO(
    @c("deviceInfo")
    val deviceInfo: DeviceInfoDTO,
    @c("sdkInfo")
    val sdkInfo: SdkInfoDto
)
