package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName

/**
 * Each property carries a SerializedName annotation holding the same string as its name.
 */
internal data class App(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("version")
    val version: String
)
