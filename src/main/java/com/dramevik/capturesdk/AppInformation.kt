package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName

/**
 * Contains information about currently used application.
 */
data class AppInformation(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("build")
    val build: String
)
