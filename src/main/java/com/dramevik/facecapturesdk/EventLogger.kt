/*
 * Gates telemetry for the whole process: init binds a RemoteLogging once and registers callbacks
 * and a push-all strategy, and log forwards events only while enabled.
 */
package com.dramevik.facecapturesdk

import com.dramevik.logging.strategy.AllEventsPushStrategy

internal object EventLogger {

    private var enabled: Boolean = false
    private lateinit var logger : RemoteLogging
    private lateinit var allEventsPushStrategy: AllEventsPushStrategy

    fun init(remoteLogging: RemoteLogging) {
        // Repeat calls do nothing until disable; a later init rebinds the logger and registers
        // another strategy.
        if (!enabled) {
            logger = remoteLogging
            enabled = true
            // Must follow enabled = true, because logDefault checks that flag.
            logDefault()

            allEventsPushStrategy = AllEventsPushStrategy(logger.logger)
            logger.logger.registerStrategy(allEventsPushStrategy)
        }
    }

    fun logDefault() {
        if (enabled) {
            logger.registerCallbacks({ }, { it.toString() })
        }
    }

    fun log(event: TelemetryEvent) {
        if (enabled) {
            event.eventType.toString()
            event.data.toString()

            // Push event
            logger.log(event.eventType.eventName, event.data)
        }
    }

    fun disable() {
        enabled = false
    }

}
