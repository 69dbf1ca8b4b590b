/*
 * Reports when the device starts or stops rotating. start works once until stop is called: it
 * stores the listener and launches a coroutine on the given dispatcher. That coroutine opens a
 * rotation channel, wraps it in a RotationStrategy and passes each movement value to
 * dispatchMovement. stop clears the flag and stops the rotation source.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class DeviceMovementDetector(private val rotationProvider: RotationSensorSource, private val dispatcher: CoroutineDispatcher) {
    private var started = false
    private var movementListener: ((CaptureFeedback) -> Unit)? = null
    /**
     * Starting at NOT_MOVING means a first NOT_MOVING value is swallowed, so DEVICE_MOVEMENT_ENDED
     * only follows a ROTATION.
     */
    private var movementState = MovementType.NOT_MOVING
    private val scope = CoroutineScope(dispatcher)

    private fun createReceivers(): List<FeedbackChannelSource> {
        val rotationMatrixProducer = rotationProvider.openRotationChannel()
        return listOf(RotationStrategy(rotationMatrixProducer, dispatcher))
    }

    fun stop() {
        if (!started) {
            return
        }
        started = false
        rotationProvider.stopTracking()
    }

    private fun dispatchMovement(info: MovementType) {
        val notMoving = MovementType.NOT_MOVING
        // Repeated "not moving" states are not reported again
        val hasStopped = info == notMoving && movementState == notMoving
        // The state is updated before the early return so the next comparison sees the latest
        // value; unlike NOT_MOVING, each repeated ROTATION is reported again.
        movementState = info
        if (hasStopped) return

        when (info) {
            MovementType.NOT_MOVING -> movementListener?.invoke(CaptureFeedback.DEVICE_MOVEMENT_ENDED)
            MovementType.ROTATION -> movementListener?.invoke(CaptureFeedback.DEVICE_MOVEMENT_DETECTED)
            else -> Unit
        }
    }

    fun start(deviceMovement: (CaptureFeedback) -> Unit) {
        if (started) return
        started = true
        this.movementListener = deviceMovement
        scope.launch {
            val receivers = createReceivers()
            receivers.forEach {
                // Receivers are drained in turn: each channel is read until it closes before the
                // next one starts.
                it.channel.consumeEach { dispatchMovement(it) }
            }
        }
    }
}
