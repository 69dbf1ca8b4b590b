/*
 * Deferred task appending text to the session log, doing nothing while logFile is null.
 */
package com.dramevik.capturesdk


internal class MscLogWriter(
    private val owner: DebugSession,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        owner.logFile?.appendText(text)
    }
}
