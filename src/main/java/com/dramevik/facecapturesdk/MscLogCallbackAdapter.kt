package com.dramevik.facecapturesdk

import morpho.urt.msc.models.MSCLogCallback

internal class MscLogCallbackAdapter(private val logLevel: Int, private val logger: MscLogWriter?) : MSCLogCallback {
    override fun LogCallback(level: Int, message: String) {
        // The mapped level is not used
        when (logLevel) {
            LogLevel.DEBUG.code, LogLevel.ERROR.code, LogLevel.INFO.code -> Unit
            else -> LogLevel.WARNING
        }
        // A level matching no LogLevel gives a null name, printed as "[null]".
        with(LogLevel.values().firstOrNull { it.code == level }?.name) {
            // With a null logger, messages are dropped.
            logger?.enqueue("[${this}] message: $message\n")
        }
    }
}
