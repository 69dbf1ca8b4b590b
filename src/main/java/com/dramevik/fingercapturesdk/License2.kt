/*
 * Gson model holding only a profile id, serialized under the key profileId.
 */
package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

data class License2(
    @SerializedName("profileId") val profileId: String,
) {
    override fun toString(): String = "License(profileId=$profileId)"
}
