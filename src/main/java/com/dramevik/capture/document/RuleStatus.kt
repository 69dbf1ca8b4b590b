package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Requirement level and outcome of one rule, serialized into the capture report.
 */
internal data class RuleStatus(
    @c_2("type")
    val type: RequirementLevel,
    @c_2("status")
    val status: RecognitionOutcome,
)
