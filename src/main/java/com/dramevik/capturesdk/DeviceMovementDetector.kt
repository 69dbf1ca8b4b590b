/*
 * Turns rotation readings into device-movement callbacks. startCollecting opens a rotation
 * channel, wraps it in a movement producer and consumes its movement values on a
 * Default-dispatcher coroutine. The last value is kept in state so that repeated NOT_MOVING values
 * stay silent.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal class DeviceMovementDetector(
    private val onMovement: (FaceCaptureInfo) -> Unit,
    internal val rotationVectorSensor: RotationVectorSensor
) {
    internal val scope = CoroutineScope(Dispatchers.Default)

    internal var running = false

    private var state = MovementType.NOT_MOVING

    fun startCollecting() {
        running = true
        scope.launch {
            // consumeEach suspends until a channel closes, so with more producers in this list
            // each would only be read after the one before it closed.
            listOf(
                RotationMovementProducer(rotationVectorSensor.openRotationChannel())
            ).forEach {
                it.movementChannel.consumeEach {
                    // Only NOT_MOVING after NOT_MOVING counts as unchanged, so every ROTATION
                    // value fires; NOT_MOVING, ROTATION, ROTATION, NOT_MOVING gives rotation,
                    // rotation, ended.
                    val isStateChanged = !(it == MovementType.NOT_MOVING && state == MovementType.NOT_MOVING)
                    state = it
                    if (isStateChanged) {
                        when (it) {
                            MovementType.NOT_MOVING -> {
                                onMovement(FaceCaptureInfo.DEVICE_MOVEMENT_ENDED)
                            }
                            MovementType.ROTATION -> {
                                onMovement(FaceCaptureInfo.DEVICE_MOVEMENT_ROTATION)
                            }
                            else -> {/*no-op*/
                            }
                        }
                    }
                }
            }
        }
    }
}
