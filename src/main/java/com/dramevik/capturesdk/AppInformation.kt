package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * Contains information about currently used application.
 */
data class AppInformation(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("version")
    val version: String,
    @c_2("build")
    val build: String
)
