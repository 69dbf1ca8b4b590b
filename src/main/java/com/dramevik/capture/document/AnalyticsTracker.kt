/*
 * Singleton gate that forwards analytics events to a RemoteLoggingHost only after init has stored
 * one; before that, or after reset, track and sendEvents do nothing. init also sends any pending
 * events and registers a push strategy built on the host's remote logger.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.analytics.event.Event
import com.dramevik.logging.strategy.AllEventsPushStrategy
import java.util.Objects

internal object  AnalyticsTracker {
    private var initialized = false

    private lateinit var logger : RemoteLoggingHost

    private lateinit var allEventsPushStrategy : AllEventsPushStrategy

    fun reset() {
        initialized = false
    }

    /**
     * Only the first call after start or after reset does anything, so later calls keep the first
     * logger.
     */
    fun init(logger: RemoteLoggingHost) {
        if (!initialized) {
            this.logger = logger
            initialized = true
            // sendEvents returns early unless initialized is true, so the flag must be set
            // before this call.
            sendEvents()
            allEventsPushStrategy = AllEventsPushStrategy(this.logger.remoteLogger)
            this.logger.remoteLogger.registerStrategy(allEventsPushStrategy)
        }
    }

    fun track(event: Event) {
        if (initialized) {
            Objects.toString(event.eventType)
            Objects.toString(event.data)
            logger.logEvent(event.eventType.eventName, event.data)
        }
    }

    fun sendEvents() {
        if (initialized) {
            logger.send(
                onSuccess = {},
                onFailure = {e ->
                    Objects.toString(e)
                }
            )
        }
    }
}
