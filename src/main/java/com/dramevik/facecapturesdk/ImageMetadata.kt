package com.dramevik.facecapturesdk

/**
 * Keeps the byte array passed in without copying it.
 */
class ImageMetadata(val data: ByteArray, private val decoder: ResourceLoader) {
    /**
     * The engine hands the face metadata over as Base64 text; these are its bytes.
     */
    fun getBytes(): ByteArray = decoder.loadBytes(String(data))
}
