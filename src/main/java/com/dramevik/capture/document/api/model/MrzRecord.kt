package com.dramevik.capture.document.api.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class MrzRecord
internal constructor(
    /** Document type  */
    val documentType: DocumentType,
    /** Nationality of the document owner  */
    val nationality: String,
    /** Issuer of the document  */
    val issuer: String,
    /** Document number  */
    val documentNumber: String,
    /** Given names of the document owner  */
    val givenNames: String,
    /** Surname of the document owner  */
    val surname: String,
    /** Age of the document owner  */
    val age: Int,
    /** Date of birth of the document owner  */
    val dateOfBirth: String,
    /** Document expiration date  */
    val expirationDate: String,
    /** Gender of the document owner  */
    val gender: Gender
) : Parcelable, Serializable {

    class MrzRecordCreator : Parcelable.Creator<MrzRecord> {
        /**
         * Arguments are positional and must follow the order of writeToParcel. Age is the only
         * int, read between surname and dateOfBirth.
         */
        override fun createFromParcel(parcel: Parcel): MrzRecord =
            MrzRecord(
                DocumentType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                Gender.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<MrzRecord?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MrzRecord> = MrzRecordCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are written by name. Renaming a DocumentType or Gender constant makes valueOf
        // throw IllegalArgumentException on any parcel that still holds the old name.
        out.writeString(documentType.name)
        out.writeString(nationality)
        out.writeString(issuer)
        out.writeString(documentNumber)
        out.writeString(givenNames)
        out.writeString(surname)
        out.writeInt(age)
        out.writeString(dateOfBirth)
        out.writeString(expirationDate)
        out.writeString(gender.name)
    }
}
