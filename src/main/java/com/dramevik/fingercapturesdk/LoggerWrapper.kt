/*
 * Thin delegate over a RemoteLogger. Events are saved with a name and arbitrary data. Sending
 * reports its outcome through either the success listener or the failure listener.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.logging.RemoteLogger

class LoggerWrapper(
    private val remoteLogger: RemoteLogger,
) {
    fun getRemoteLogger() = remoteLogger

    fun sendLogs(
        successListener: () -> Unit,
        failureListener: (Throwable) -> Unit,
    ) {
        remoteLogger.send(successListener, failureListener)
    }

    fun logEvent(
        eventName: String,
        data: Any,
    ) {
        remoteLogger.saveEvent(eventName, data)
    }
}
