package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName as c_2

data class AppInfo2(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("version") val version: String,
) {
    /**
     * Prints under the label App rather than the class name.
     */
    override fun toString(): String = "App(id=$id, name=$name, version=$version)"
}
