/*
 * Gson model for a logger library version, with a fixed default when none is passed.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

data class LoggerLibInfo(
    @SerializedName("version") val version: String = "1.0.14",
) {
    override fun toString(): String = "LoggerLib(version=$version)"
}
