package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * signature is private, so callers can read only deviceIdSignature and sdkSettings.
 */
internal data class PrepareLivenessResponse(

    @FieldKey("signature")
    private val signature: String?,

    @FieldKey("deviceIdSignature")
    val deviceIdSignature: String,

    @FieldKey("sdkSettings")
    val sdkSettings: SdkSettings
)
