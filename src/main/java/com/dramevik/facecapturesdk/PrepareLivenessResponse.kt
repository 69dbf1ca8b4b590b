package com.dramevik.facecapturesdk

import serialization.FieldKey

/**
 * signature is private, so callers can read only deviceIdSignature and sdkSettings.
 */
data class PrepareLivenessResponse(

    @FieldKey("signature")
    private val signature: String?,

    @FieldKey("deviceIdSignature")
    val deviceIdSignature: String,

    @FieldKey("sdkSettings")
    val sdkSettings: SdkSettings
)
