/*
 * Wraps a CryptoImpl built from the server random value and certificates, both decoded by the
 * loader. initialize must run before any other method, because the lateinit fields stay unset
 * until then and reading them throws. After that the class encrypts metadata, optionally under a
 * label, and hands out the encrypted master secret. verifyDeviceIdSignature reports whether the
 * library accepts a device id, signature and key without throwing.
 */
package com.dramevik.facecapturesdk

import crypto.CryptoImpl
import cryptoexception.CryptoException
import cryptoexception.CryptoFormatException

internal class MetaDataCrypto(private val decoder: ResourceLoader) {
    private lateinit var cryptoImpl: CryptoImpl
    private lateinit var masterSecretKey: ByteArray

    init {
        MetaDataCrypto::class.toString()
    }

    fun initialize(serverCertificates: ServerCertificates2) {
        cryptoImpl = CryptoImpl(
            decoder.loadBytes(serverCertificates.serverRandom),
            serverCertificates.certificates.map { decoder.loadBytes(it) }
        )
        masterSecretKey = cryptoImpl.getEncryptedMasterSecret()
    }

    /**
     * Only the two caught exception types become false; any other exception propagates. The device
     * id is encoded as UTF-8.
     */
    fun verifyDeviceIdSignature(deviceId: String, signature: String, key: String): Boolean {
        return try {
            cryptoImpl.encrypt(listOf(deviceId.toByteArray()), decoder.loadBytes(signature), key)
            true
        } catch (e: CryptoException) {
            false
        } catch (e: CryptoFormatException) {
            false
        }
    }

    fun getEncryptedMetadata(metadata: ByteArray): ByteArray {
        return cryptoImpl.getEncryptedMetaData(metadata)
    }

    fun getEncryptedMetadataForLabel(metadata: ByteArray, label: String): ByteArray {
        return cryptoImpl.getEncryptedMetaData(metadata, label)
    }
    fun getMasterSecret(): ByteArray {
        // Returns a copy, so callers cannot alter the stored key.
        return masterSecretKey.copyOf()
    }
}
