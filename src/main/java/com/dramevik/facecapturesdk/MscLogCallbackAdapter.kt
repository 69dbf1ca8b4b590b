/*
 * Forwards MSC log messages to an optional LogsToFile queue, tagging each with the name of the
 * LogLevel2 entry whose code equals the incoming level.
 */
package com.dramevik.facecapturesdk

import morpho.urt.msc.models.MSCLogCallback

internal class MscLogCallbackAdapter(private val logLevel: Int, private val logger: LogsToFile?) : MSCLogCallback {
    override fun LogCallback(level: Int, message: String) {
        // The mapped level is not used
        when (logLevel) {
            LogLevel2.DEBUG.code, LogLevel2.ERROR.code, LogLevel2.INFO.code -> Unit
            else -> LogLevel2.WARNING
        }
        // A level that matches no entry is tagged as [null].
        with(LogLevel2.values().firstOrNull { it.code == level }?.name) {
            logger?.enqueue("[${this}] message: $message\n")
        }
    }
}
