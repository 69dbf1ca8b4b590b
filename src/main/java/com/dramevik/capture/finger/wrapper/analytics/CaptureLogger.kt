/*
 * Gates SDK analytics events into a LoggerWrapper through one lazily created shared instance.
 * start binds the wrapper once, asks it to send logs and registers a push strategy. logEvent
 * forwards an event only after start and while enabled, and enable and disable toggle only that
 * flag.
 */
package com.dramevik.capture.finger.wrapper.analytics

import com.dramevik.fingercapturesdk.LoggerWrapper
import com.dramevik.fingercapturesdk.SdkEvent
import com.dramevik.logging.strategy.AllEventsPushStrategy
import java.util.Objects

internal class CaptureLogger {
    private lateinit var logger: LoggerWrapper
    private lateinit var allEventsPushStrategy: AllEventsPushStrategy
    private var started = false
    private var enabled = false

    fun start(
        logger: LoggerWrapper
    ) {
        // Later start calls are ignored, even with another wrapper; start also sets enabled,
        // overriding an earlier disable.
        if (started.not()) {
            this.logger = logger
            started = true
            enabled = true
            logger.sendLogs(UnitResultAction, ThrowableLoggingAction)

            // register our strategy, which pushes logs to the server on each event
            allEventsPushStrategy = AllEventsPushStrategy(this.logger.getRemoteLogger())
            this.logger.getRemoteLogger().registerStrategy(allEventsPushStrategy)
        }
    }

    fun logEvent(event: SdkEvent) {
        // Events that arrive before start or while disabled are dropped, not queued.
        if (started && enabled) {
            Objects.toString(event.eventType)
            Objects.toString(event.data)
            logger.logEvent(event.eventType.eventName, event.data)
        }

    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    companion object {

        private var instance: CaptureLogger? = null

        fun getInstance(): CaptureLogger {
            return instance ?: CaptureLogger().also { instance = it }
        }
    }

}
