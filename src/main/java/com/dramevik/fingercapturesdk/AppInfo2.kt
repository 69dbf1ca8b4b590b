/*
 * Gson-serializable app identity with id, name and version keys; toString labels it App rather
 * than AppInfo2.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

data class AppInfo2(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("version") val version: String,
) {
    override fun toString(): String = "App(id=$id, name=$name, version=$version)"
}
