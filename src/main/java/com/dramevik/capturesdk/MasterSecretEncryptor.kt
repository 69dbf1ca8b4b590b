/*
 * Builds a CryptoImpl from the decoded server random and certificate list, and reads the encrypted
 * master secret once at construction. sendEncryptedMessage encrypts a UTF-8 message with a decoded
 * device signature and a label. It turns both crypto exception types into VerificationException.
 * getEncryptedMasterSecret returns copies, so callers cannot change the stored bytes.
 */
package com.dramevik.capturesdk

import com.dramevik.facecapturesdk.ServerCertificates2 as ServerCertificates
import com.dramevik.smartsdk.error.VerificationException

import crypto.CryptoImpl
import cryptoexception.CryptoException
import cryptoexception.CryptoFormatException

internal class MasterSecretEncryptor(
    serverCertificates: ServerCertificates,
    private val decoder: ResourceReader
) {
    val cryptoImpl: CryptoImpl
    private val encryptedMasterSecret: ByteArray
    init {
        MasterSecretEncryptor::class.toString()
        // Each certificate string goes through the ResourceReader before being handed to
        // CryptoImpl.
        val certificates: List<ByteArray> = serverCertificates.certificates.map { str -> decoder.decode(str) }
        cryptoImpl = CryptoImpl(decoder.decode(serverCertificates.serverRandom), certificates)
        encryptedMasterSecret = cryptoImpl.getEncryptedMasterSecret()
    }

    @Throws(VerificationException::class)
    fun sendEncryptedMessage(input: String, deviceIdSignature: String, label: String) {
        try {
            // The whole message is sent as a single fragment.
            val messageFragments: List<ByteArray> = listOf(input.toByteArray(Charsets.UTF_8))
            val signature: ByteArray = decoder.decode(deviceIdSignature)
            cryptoImpl.encrypt(messageFragments, signature, label)
        } catch (e: CryptoException) {
            throw VerificationException()
        } catch (e: CryptoFormatException) {
            throw VerificationException()
        }
    }

    fun getEncryptedMasterSecret(): ByteArray {
        return encryptedMasterSecret.copyOf()
    }
}
