package com.dramevik.capture.document

import com.dramevik.logging.RemoteLogger

interface RemoteLoggingHost {
    val remoteLogger: RemoteLogger
    fun logEvent(eventName: String, data: Any)
    /**
     * Sends what was logged: onSuccess on success, onFailure with the failure.
     */
    fun send(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit)
}
