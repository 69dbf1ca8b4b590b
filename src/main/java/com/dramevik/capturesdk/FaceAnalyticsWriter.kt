/*
 * Deferred task that dumps face analytics bytes into a numbered file in the session directory.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.dump
import java.io.File

internal class FaceAnalyticsWriter(
    private val owner: DebugSession,
    private val data: ByteArray,
) : () -> Unit {
    override fun invoke() {
        val storage = owner.storage
        val outputFile = File(storage.sessionDirectoryFile, "Face_Analytics_${storage.sessionNumber}.data")
        // Bumped before the dump, so the next write uses the following number.
        storage.sessionNumber += 1
        outputFile.dump(data)
    }
}
