/*
 * Adapts RemoteLogger to RemoteLoggingHost by passing calls straight through: send keeps both
 * callbacks unchanged, and logEvent maps to saveEvent with the same name and data.
 */
package com.dramevik.capture.document

import com.dramevik.logging.RemoteLogger

internal class RemoteLoggerAdapter(
    override val remoteLogger: RemoteLogger
) : RemoteLoggingHost {
    override fun send(successListener: () -> Unit, failureListener: (Throwable) -> Unit) {
        remoteLogger.send(successListener, failureListener)
    }

    override fun logEvent(eventName: String, data: Any) {
        remoteLogger.saveEvent(eventName, data)
    }
}
