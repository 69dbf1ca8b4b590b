/*
 * Turns a stream of rotation vectors into a conflated stream of ROTATION or NOT_MOVING events,
 * produced on the default dispatcher. Each vector after the first is compared with the previous
 * vector and with the vector at the last detected rotation.
 */
package com.dramevik.capturesdk

import com.dramevik.capturesdk.FloatVectorBase.FloatVector3
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay

@ExperimentalCoroutinesApi
internal class RotationMovementProducer(private val rotationChannel: Channel<FloatVector3>) : MovementEventSource {
    private val delayMillis = 300L

    override fun getMovementChannel(): ReceiveChannel<MovementType> =
        CoroutineScope(Dispatchers.Default).produce(capacity = Channel.CONFLATED) {
            if (!isChannelOpen()) {
                return@produce
            }

            // The first vector only sets the baselines, and no event is sent for it.
            var previousVector = rotationChannel.receive()
            // Reference for the larger threshold; it moves only when a rotation is detected
            var firstVector = previousVector
            for (vector in rotationChannel) {
                // Example on x with 8-degree steps from 0: 8, 16 and 24 stay NOT_MOVING, while 32
                // is 32 away from the reference, so it gives ROTATION and becomes the new
                // reference.
                if (isSignificantMovement(previousVector, vector, firstVector)) {
                    send(MovementType.ROTATION)
                    previousVector = vector
                    firstVector = vector
                } else {
                    send(MovementType.NOT_MOVING)
                    previousVector = vector
                }
                // The 300 ms pause after each event limits how often states are sent.
                delay(delayMillis)
            }
        }

    /**
     * Reports the channel as closed only when it is closed both for send and for receive.
     */
    private fun isChannelOpen(): Boolean =
        !rotationChannel.isClosedForSend || !rotationChannel.isClosedForReceive

    private fun isSignificantMovement(
        previousVector: FloatVector3,
        currentVector: FloatVector3,
        firstVector: FloatVector3
    ): Boolean = exceedsThreshold(previousVector, currentVector, STEP_THRESHOLD_DEGREES) ||
            exceedsThreshold(firstVector, currentVector, TOTAL_THRESHOLD_DEGREES)

    private fun exceedsThreshold(
        previousVector: FloatVector3,
        currentVector: FloatVector3,
        sensitivity: Float
    ): Boolean = abs(currentVector.x - previousVector.x) >= sensitivity ||
            abs(currentVector.y - previousVector.y) >= sensitivity ||
            abs(currentVector.z - previousVector.z) >= sensitivity

    companion object {
        private const val STEP_THRESHOLD_DEGREES = 10f
        private const val TOTAL_THRESHOLD_DEGREES = 25f
    }
}
