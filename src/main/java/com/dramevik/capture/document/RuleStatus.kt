/*
 * Pairs a rule's requirement level with its recognition outcome, serialized as type and status.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class RuleStatus(
    @SerializedName("type")
    val type: RequirementLevel,
    @SerializedName("status")
    val status: RecognitionOutcome,
)
