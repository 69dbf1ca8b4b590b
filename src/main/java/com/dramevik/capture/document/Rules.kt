/*
 * Groups one capture's MRZ, PDF417 and security-check results under the mrz, pdf417 and
 * securityCheck keys.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class Rules(
    @SerializedName("mrz")
    val mrz: RuleStatus,
    @SerializedName("pdf417")
    val pdf417: RuleStatus,
    @SerializedName("securityCheck")
    val securityCheck: RuleStatus,
)
