package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.dramevik.capturesdk.ResourceReader
import crypto.MetadataEncryptor

/**
 * Metadata
 *
 * Contains biometric metadata and metadata encryption functionalities
 *
 * @property data biometric metadata byte array
 */
class Metadata(val data: ByteArray, private val decoder: ResourceReader) {

    /**
     * Encrypt the metadata using the defined certificates and random.
     *
     * @param random random value used for the encryption
     * @param certificates certificate(s) string used for encrypting the metadata
     * @return the encrypted data
     */
    fun encrypt(random: String, certificates: List<String>): EncryptedData {

        // Each certificate string is decoded by the reader and kept in input order. An empty list
        // gives the encryptor no certificates.
        val certs = mutableListOf<ByteArray>()
        certificates.forEach {
            certs.add(decoder.decode(it))
        }
        val randomBytes = decoder.decode(random)

        val encryptor = MetadataEncryptor(randomBytes, certs)
        // The master secret from the same encryptor is returned next to the data it encrypted. It
        // is stored as encryptedMaster.
        val masterKey = encryptor.masterSecret()
        val encryptedData = encryptor.encrypt(data)

        return EncryptedData(encryptedData, masterKey)
    }

}
