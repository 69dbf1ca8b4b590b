/*
 * Gson-serialized record holding the logging library version under the JSON key "version".
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

internal data class LoggerLib(
    @SerializedName("version") private val version: String = "1.0.14"
)
