/*
 * Deferred task that dumps metadata bytes to Metadata.data in the session directory; running it
 * again targets the same file.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.dump
import java.io.File

internal class MetadataWriter(
    private val owner: DebugSession,
    private val metadata: ByteArray,
) : () -> Unit {
    override fun invoke() {
        File(owner.storage.sessionDirectoryFile, "Metadata.data").dump(metadata)
    }
}
