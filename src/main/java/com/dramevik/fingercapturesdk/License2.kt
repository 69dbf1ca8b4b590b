package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName as c_2

data class License2(
    @c_2("profileId") val profileId: String,
) {
    /**
     * Prints under the label License rather than the class name.
     */
    override fun toString(): String = "License(profileId=$profileId)"
}
