package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName as c_2

data class LoggerLibInfo(
    @c_2("version") val version: String = "1.0.14",
) {
    /**
     * Prints under the label LoggerLib rather than the class name.
     */
    override fun toString(): String = "LoggerLib(version=$version)"
}
