/*
 * Gson-mapped preparation reply: optional private signature, device id signature and SDK settings.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

internal data class PrepareLivenessResponse(

    @SerializedName("signature")
    private val signature: String?,

    @SerializedName("deviceIdSignature")
    val deviceIdSignature: String,

    @SerializedName("sdkSettings")
    val sdkSettings: SdkSettings
)
