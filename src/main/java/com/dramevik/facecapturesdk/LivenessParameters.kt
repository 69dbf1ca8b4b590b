package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Only correlationId and nbChallenge may be null. Every other field is required.
 */
data class LivenessParameters(

    @FieldKey("id")
    val id: String,

    @FieldKey("correlationId")
    val correlationId: String?,

    @FieldKey("type")
    val type: LivenessType,

    @FieldKey("securityLevel")
    val securityLevel: QualityLevel,

    @FieldKey("nbChallenge")
    val nbChallenge: Int?,

    @FieldKey("seed")
    val seed: Int,

    @FieldKey("certificates")
    val certificates: List<String>,

    @FieldKey("serverRandom")
    val serverRandom: String

)
