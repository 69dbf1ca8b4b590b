package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.append

internal class MscLogWriter(
    private val owner: DebugSession,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        // Text is appended as-is; no separator or newline is added here.
        owner.mscLogsFile.append(text)
    }
}
