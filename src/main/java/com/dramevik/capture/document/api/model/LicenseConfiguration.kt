/*
 * Carries license server settings across Android Parcels: writeToParcel writes three strings then
 * an int, and the creator reads them back in that same order.
 */
package com.dramevik.capture.document.api.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Describes a license server configuration.
 */
internal data class LicenseConfiguration(
    val profileId: String,
    val apiKey: String,
    val serverUrl: String,
    val forceRefresh: Boolean
) : Parcelable, Serializable {

    class LicenseConfigurationCreator : Parcelable.Creator<LicenseConfiguration> {
        override fun createFromParcel(parcel: Parcel): LicenseConfiguration =
            LicenseConfiguration(
                profileId = parcel.readString()!!,
                apiKey = parcel.readString()!!,
                serverUrl = parcel.readString()!!,
                forceRefresh = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<LicenseConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Android framework requires to find it
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LicenseConfiguration> = LicenseConfigurationCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profileId)
        out.writeString(apiKey)
        out.writeString(serverUrl)
        // forceRefresh is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        out.writeInt(if (forceRefresh) 1 else 0)
    }
}
