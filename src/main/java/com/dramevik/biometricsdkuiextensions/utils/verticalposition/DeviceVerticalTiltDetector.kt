package com.dramevik.biometricsdkuiextensions.utils.verticalposition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consume

/**
 * Aimed to check if the device is in a vertical position.
 * Since sensors are registered, must stop them at the end to save resources
 * The results are given through a callback each time a strategy reports a position.
 */
class DeviceVerticalTiltDetector(private val rotationProvider: SoftwareRotationProvider) {

    /**
     * Each call registers with the provider, which throws if it is already registered, so this
     * runs once per start.
     */
    private fun strategies(): List<PositionStrategy> {
        val rotationChannel: Channel<Movement.Rotation> = rotationProvider.register()
        return listOf(
            TiltStrategy(rotationChannel, TICK_DELAY)
        )
    }

    private val defaultScope = CoroutineScope(Dispatchers.Default)
    private var isStarted: Boolean = false

    fun start(onVerticalPosition: (verticalPosition: DevicePosition) -> Unit) {
        if (!isStarted) {
            isStarted = true
            // The callback runs on a Dispatchers.Default thread, not the caller's, until the
            // position channel closes.
            defaultScope.launch {
                strategies().forEach { strategy ->
                    strategy.position().consume {
                        for (position in this) {
                            onVerticalPosition(position)
                        }
                    }
                }
            }
        }
    }

    fun stop() {
        if (isStarted) {
            isStarted = false
            // Unregistering cancels the rotation channel, so a later start can register again.
            rotationProvider.unregister()
        }
    }

    companion object {
        /**
         * Passed to TiltStrategy as its tick delay.
         */
        private const val TICK_DELAY = 500L
    }
}
