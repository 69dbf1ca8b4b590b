/*
 * Stores colon-joined strings in one file encrypted with AES256-GCM through Jetpack Security,
 * keeping the last plaintext read or written in memory. readEntries decrypts the file only when
 * nothing is cached and serves later reads from that copy; writeEntries replaces the file and then
 * refreshes the copy.
 */
package com.dramevik.capturesdk

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import java.io.ByteArrayOutputStream
import java.io.File

class EncryptedStringCache(appContext: Context, masterKey: MasterKey, private val file: File) {
    private var fileCache: String? = null

    private val encryptedFile = EncryptedFile.Builder(
        appContext,
        file,
        masterKey,
        EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
    ).build()

    // Entries are kept as a single colon-separated string.
    fun readEntries(): List<String> {
        fileCache?.let {
            return it.split(":")
        }

        if (!file.exists()) {
            return "".split(":")
        }

        val baos = ByteArrayOutputStream()
        val inputStream = encryptedFile.openFileInput()
        inputStream.use { baos.write(it.readBytes()) }

        val cache = baos.toString(Charsets.UTF_8.name())
        fileCache = cache
        return cache.split(":")
    }

    fun writeEntries(entries: String) {
        fileCache = null
        // The file is deleted first because EncryptedFile.openFileOutput fails if it already
        // exists; clearing the cache beforehand means a failed write leaves no stale copy.
        file.delete()

        val output = encryptedFile.openFileOutput()
        output.use {
            // toByteArray() encodes as UTF-8, matching the decode in readEntries.
            it.write(entries.toByteArray())
            it.flush()
        }

        fileCache = entries
    }
}
