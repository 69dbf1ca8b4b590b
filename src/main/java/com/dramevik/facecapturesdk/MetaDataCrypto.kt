package com.dramevik.facecapturesdk

internal class MetaDataCrypto(private val decoder: ResourceLoader) {
    private lateinit var cryptoImpl: re.b_2
    private lateinit var masterSecretKey: ByteArray

    /**
     * Every method except the constructor needs initialize first; otherwise the lateinit fields
     * throw UninitializedPropertyAccessException.
     */
    init {
        MetaDataCrypto::class.toString()
    }

    fun initialize(serverCertificates: ServerCertificates2) {
        cryptoImpl = re.b_2(
            decoder.loadBytes(serverCertificates.serverRandom),
            serverCertificates.certificates.map { decoder.loadBytes(it) }
        )
        masterSecretKey = cryptoImpl.c()
    }

    /**
     * Only the two caught exception types become false; any other exception propagates. The input
     * is encoded as UTF-8.
     */
    fun submitDeviceId(input: String, deviceIdSignature: String, label: String): Boolean {
        return try {
            cryptoImpl.f(listOf(input.toByteArray()), decoder.loadBytes(deviceIdSignature), label)
            true
        } catch (e: qe.a_2) {
            false
        } catch (e: qe.b_2) {
            false
        }
    }

    fun getEncryptedMetadata(metadata: ByteArray): ByteArray {
        return cryptoImpl.d(metadata)
    }

    fun getEncryptedMetadataForLabel(metadata: ByteArray, label: String): ByteArray {
        return cryptoImpl.e(metadata, label)
    }
    /**
     * Hands out a copy, so callers cannot alter the stored key.
     */
    fun getMasterSecret(): ByteArray {
        return masterSecretKey.copyOf()
    }
}
