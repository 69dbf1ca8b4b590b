/*
 * Gson-mapped liveness session settings: identifiers, liveness type, security level, optional
 * challenge count, seed, certificate list and server random, under the JSON names shown. Only
 * correlationId and nbChallenge are nullable.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

data class LivenessParameters(

    @SerializedName("id")
    val id: String,

    @SerializedName("correlationId")
    val correlationId: String?,

    @SerializedName("type")
    val type: LivenessType,

    @SerializedName("securityLevel")
    val securityLevel: QualityLevel,

    @SerializedName("nbChallenge")
    val nbChallenge: Int?,

    @SerializedName("seed")
    val seed: Int,

    @SerializedName("certificates")
    val certificates: List<String>,

    @SerializedName("serverRandom")
    val serverRandom: String

)
