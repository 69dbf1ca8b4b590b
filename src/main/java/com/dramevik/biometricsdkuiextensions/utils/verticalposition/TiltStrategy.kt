package com.dramevik.biometricsdkuiextensions.utils.verticalposition

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlin.math.abs

/**
 * Reports VERTICAL_TILT when the rotation's y deviates from 0 by at least 30, otherwise VERTICAL.
 */
internal class TiltStrategy(
    private val rotationChannel: Channel<Movement.Rotation>,
    private val intervalDelay: Long) : PositionStrategy {

    /**
     * Delivers a channel with device position, updated for each value from [rotationChannel] delivered on [produce] call
     * or on [delay] after [Dispatchers.Default] context switch.
     */
    override fun position(): ReceiveChannel<DevicePosition> =
        CoroutineScope(Dispatchers.Default).produce(capacity = Channel.CONFLATED) {
            // checks if [rotationChannel] is open, produce [ReceiveChannel] is unused otherwise.
            if (isRotationChannelOpen()) {

                // verifies every value on [rotationChannel]
                for (rotation in rotationChannel) {
                    // The output is conflated, so a slow reader only sees the latest position and
                    // never blocks this loop.
                    send( when (isTiltExceeded(rotation)) {
                        true -> DevicePosition.VERTICAL_TILT // [rotation] exceeds limit.
                        else -> DevicePosition.VERTICAL // [rotation] do not exceed limit.
                    })

                    // delay that frequency between verifying consecutive values.
                    delay(intervalDelay)
                }
            }
        }

    /**
     * Still counts as open when closed for send but holding buffered values, so those values are
     * still checked.
     */
    private fun isRotationChannelOpen() =
        !rotationChannel.isClosedForSend || !rotationChannel.isClosedForReceive

    private fun isTiltExceeded(rotation: Movement.Rotation) =
        isMaxReferenceTiltAngleExceeded(rotation)

    /**
     * [Boolean] indicating if max reference tilt angle was exceeded.
     */
    private fun isMaxReferenceTiltAngleExceeded(rotation: Movement.Rotation) =
        thresholdExceededOrEqual(rotation)

    /**
     * Checks if the deviation of [rotation] from [VERTICAL_REFERENCE_VALUE] exceeds or equals [THRESHOLD_MAX_TILT_ANGLE].
     */
    private fun thresholdExceededOrEqual(rotation: Movement.Rotation) =
        abs((VERTICAL_REFERENCE_VALUE - rotation.y)) >= THRESHOLD_MAX_TILT_ANGLE

    companion object {
        private const val VERTICAL_REFERENCE_VALUE = 0.0f
        /**
         * Worked example: y = -30 gives |0 - (-30)| = 30, which is tilted; y = 29.9 stays
         * vertical.
         */
        private const val THRESHOLD_MAX_TILT_ANGLE = 30.0f
    }
}
