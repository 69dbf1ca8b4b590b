package com.dramevik.capture.document

import com.dramevik.logging.RemoteLogger

interface RemoteLoggingHost {
    val remoteLogger: RemoteLogger
    fun logEvent(function: String, meta: Any)
    /**
     * Sends what was logged: runDelegate on success, catchDelegate with the failure.
     */
    fun runSafely(runDelegate: () -> Unit, catchDelegate: (Throwable) -> Unit)
}
