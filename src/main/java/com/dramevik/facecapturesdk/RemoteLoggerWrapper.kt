/*
 * Adapts RemoteLogger to RemoteLogging: log stores an event through saveEvent, and
 * registerCallbacks hands both listeners to send.
 */
package com.dramevik.facecapturesdk

import com.dramevik.logging.RemoteLogger

internal class RemoteLoggerWrapper(override val logger: RemoteLogger): RemoteLogging {
    override fun registerCallbacks(
        successListener: () -> Unit,
        failureListener: (Throwable) -> Unit
    ) {
        logger.send(successListener, failureListener)
    }

    override fun log(eventName: String, data: Any) {
        logger.saveEvent(eventName, data)
    }
}
