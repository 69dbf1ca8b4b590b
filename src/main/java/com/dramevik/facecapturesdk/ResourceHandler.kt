/*
 * Keeps the upload URL, path, version and digest of a recorded video. readVideoBytes reads the
 * file at the saved path and stores its SHA-256 digest as a string built with ByteHexFormatter.
 * buildSnapshot returns null until that read has happened, because the digest is only set there.
 * clear resets all four values.
 */
package com.dramevik.facecapturesdk

import java.io.File
import java.security.MessageDigest

class ResourceHandler {
    var videoUploadUrl: String? = null
        private set
    private var videoPath: String? = null
    private var videoDigest: String? = null
    private var videoVersion: String? = null

    fun saveVideoUploadUrl(url: String) {
        videoUploadUrl = url
    }

    fun saveVideoPath(path: String) {
        videoPath = path
    }

    fun saveVideoVersion(version: String?) {
        videoVersion = version
    }

    fun clear() {
        videoPath = null
        videoUploadUrl = null
        videoDigest = null
        videoVersion = null
    }

    fun buildSnapshot(): VideoRecord? {
        return videoDigest?.let { VideoRecord(it, videoVersion) }
    }

    fun readVideoBytes(): ByteArray {
        // Throws IllegalStateException when no path was saved.
        val path = videoPath ?: error("There is no video path stored.")
        val encodedBytes = File(path).readBytes()
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(encodedBytes)
        videoDigest = digest.digest().joinToString("", transform = ByteHexFormatter)
        return encodedBytes
    }
}
