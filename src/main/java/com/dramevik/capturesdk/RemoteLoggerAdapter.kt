/*
 * Implements Logging by delegating to RemoteLogger. log stores an event through saveEvent, and
 * executeWithErrorHandler calls send with the success and failure listeners.
 */
package com.dramevik.capturesdk

import com.dramevik.logging.RemoteLogger

class RemoteLoggerAdapter(private val remoteLogger: RemoteLogger) : Logging  {
    override fun getRemoteLogger(): RemoteLogger = remoteLogger

    override fun executeWithErrorHandler(successListener: () -> Unit, failureListener: (Throwable) -> Unit) =
        remoteLogger.send(successListener, failureListener)

    override fun log(eventName: String, data: Any) = remoteLogger.saveEvent(eventName, data)

}
