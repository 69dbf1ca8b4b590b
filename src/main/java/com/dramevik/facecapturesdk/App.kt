package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property carries a c_2 annotation holding the same string as its name.
 */
internal data class App(
    @c_2("id")
    val id: String,

    @c_2("name")
    val name: String,

    @c_2("version")
    val version: String
)
