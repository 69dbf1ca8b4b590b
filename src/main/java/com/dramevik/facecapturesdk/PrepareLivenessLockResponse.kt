package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * unlockDateTime stays a raw string and is not parsed here.
 */
data class PrepareLivenessLockResponse(

    @FieldKey("id") val id: String,
    @FieldKey("message") val message: String,
    @FieldKey("unlockDateTime") val unlockDateTime: String

)
