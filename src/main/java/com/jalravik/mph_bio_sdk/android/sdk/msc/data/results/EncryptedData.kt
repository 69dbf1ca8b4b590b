package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.dramevik.capturesdk.StringBuilderFactory

/**
 * EncryptedData
 *
 * Contains encrypted data and the encrypted master key.
 *
 * @property data the encrypted metadata
 * @property encryptedMaster the encrypted master key
 */
data class EncryptedData(val data : ByteArray, val encryptedMaster : ByteArray) {

    /**
     * Compares the content of both byte arrays
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class match, so an object of any other class, or null, is never equal.
        if (EncryptedData::class.java != other?.javaClass) return false

        other as EncryptedData

        // ByteArray equality is by reference, so both arrays are compared by content. Otherwise
        // two copies of the same bytes would not be equal.
        if (!data.contentEquals(other.data)) return false
        if (!encryptedMaster.contentEquals(other.encryptedMaster)) return false

        return true
    }

    /**
     * Computes a hash code from the content of both byte arrays
     */
    override fun hashCode(): Int {
        // The hash is built from content so it stays consistent with equals. It combines the two
        // parts as 31 * hash(data) + hash(encryptedMaster).
        var result = data.contentHashCode()
        result = 31 * result + encryptedMaster.contentHashCode()
        return result
    }

    /**
     * Constructs a string representation of this EncryptedData object
     *
     * @return a string representing the state of EncryptedData object
     */
    override fun toString(): String {
        val builder = StringBuilderFactory.createBuilder("EncryptedData(data=")
        // Every byte is written out, so large arrays produce long strings.
        builder.append(data.contentToString())
        builder.append(", encryptedMaster=").append(encryptedMaster.contentToString())
        builder.append(')')
        return builder.toString()
    }
}
