/*
 * Pairs a payload with an encrypted master secret, comparing and hashing both arrays by content
 * instead of by reference.
 */
package com.dramevik.capture.face.api.model

data class EncryptedData(
    val data: ByteArray,
    val encryptedMasterSecret: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EncryptedData

        if (!data.contentEquals(other.data)) return false
        if (!encryptedMasterSecret.contentEquals(other.encryptedMasterSecret)) return false

        return true
    }

    /**
     * Folds both content hashes with the factor 31, so instances that are equal under equals also
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + encryptedMasterSecret.contentHashCode()
        return result
    }
}
