/*
 * Implements the engine's log callback around a log level fixed at construction.
 */
package com.dramevik.fingercapturesdk

import morpho.urt.msc.models.MSCLogCallback

class MscLogForwarder(
    private val logLevel: Int,
) : MSCLogCallback {
    /**
     * The switch checks the configured logLevel rather than the incoming level, and it reads
     * neither level nor message.
     */
    override fun LogCallback(
        level: Int,
        message: String,
    ) {
        // Messages are discarded for every level
        when (logLevel) {
            FingerLogLevel.DEBUG.code,
            FingerLogLevel.ERROR.code,
            FingerLogLevel.INFO.code,
            FingerLogLevel.WARNING.code,
            -> {
            }
        }
    }
}
