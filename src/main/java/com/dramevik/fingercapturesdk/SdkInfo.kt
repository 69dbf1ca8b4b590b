package com.dramevik.fingercapturesdk

import com.google.gson.annotations.SerializedName

/**
 * A model representing FingerSDK information.
 *
 * @property version Version of the sdk library
 * @property provider Provider of the sdk
 */
data class SdkInfo(
    @SerializedName("version") val version: String = "4.45.0",
    @SerializedName("provider") val provider: String = "MSC",
) {
    /**
     * Prints under the label FingerSdk rather than the class name.
     */
    override fun toString(): String = "FingerSdk(version=$version, provider=$provider)"
}
