package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Outcomes of the three capture rules, serialized under mrz, pdf417 and securityCheck.
 */
internal data class Rules(
    @c_2("mrz")
    val mrz: RuleStatus,
    @c_2("pdf417")
    val pdf417: RuleStatus,
    @c_2("securityCheck")
    val securityCheck: RuleStatus,
)
