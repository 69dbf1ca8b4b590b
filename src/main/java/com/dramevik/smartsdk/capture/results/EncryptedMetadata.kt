/*
 * Keeps a private copy of the bytes and returns a fresh copy on each read.
 */
package com.dramevik.smartsdk.capture.results

class EncryptedMetadata(data: ByteArray) {
    private val metadata : ByteArray = data.clone()

    fun getEncryptedData() = metadata.clone()
}
