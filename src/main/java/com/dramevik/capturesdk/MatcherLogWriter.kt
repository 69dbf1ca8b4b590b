/*
 * Deferred task that appends its bytes to the session's matching file each time it runs.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.append

internal class MatcherLogWriter(
    private val owner: DebugSession,
    private val data: ByteArray,
) : () -> Unit {
    override fun invoke() {
        owner.matchingFile.append(data)
    }
}
