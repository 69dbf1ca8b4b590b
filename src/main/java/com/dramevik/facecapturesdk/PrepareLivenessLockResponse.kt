/*
 * Gson-mapped lock reply: identifier, message and unlock time, all as strings.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class PrepareLivenessLockResponse(

    @SerializedName("id") val id: String,
    @SerializedName("message") val message: String,
    @SerializedName("unlockDateTime") val unlockDateTime: String

)
