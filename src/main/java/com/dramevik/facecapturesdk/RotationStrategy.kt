/*
 * Turns a stream of rotation matrices into a conflated stream of movement types. It sends ROTATION
 * for a significant move and NOT_MOVING otherwise, and waits 300 ms after each sample.
 */
package com.dramevik.facecapturesdk

import com.dramevik.facecapturesdk.RotationMath.RotationMatrix
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

internal class RotationStrategy(private val rotationChannel: Channel<RotationMatrix>, private val dispatcher: CoroutineDispatcher) :
    FeedbackChannelSource {


    private val delayMillis = 300L
    override fun getChannel(): ReceiveChannel<MovementType> =
        CoroutineScope(dispatcher).produce(capacity = Channel.CONFLATED) {
            if (!isChannelOpen()) return@produce
            // The first rotation only seeds previous and anchor and produces no output.
            var previous = rotationChannel.receive()
            var anchor = previous
            for (rotation in rotationChannel) {
                if (isSignificantMove(rotation, previous, anchor)) {
                    send(MovementType.ROTATION)
                    anchor = rotation
                } else {
                    send(MovementType.NOT_MOVING)
                }
                previous = rotation
                delay(delayMillis)
            }
        }

    private fun exceedsThreshold(current: RotationMatrix, previous: RotationMatrix, threshold: Float): Boolean =
        abs(previous.yaw - current.yaw) >= threshold || abs(previous.pitch - current.pitch) >= threshold || abs(
            previous.roll - current.roll
        ) >= threshold

    /**
     * A move counts if any axis changes by 10 or more since the last sample, or by 25 or more
     * since the last reported rotation. For example, yaw steps of 8 each stay below 10, but the
     * fourth step reaches 32 from the anchor and reports ROTATION.
     */
    private fun isSignificantMove(current: RotationMatrix, previous: RotationMatrix, anchor: RotationMatrix): Boolean =
        exceedsThreshold(previous, current, 10f) ||
                exceedsThreshold(anchor, current, 25f)


    private fun isChannelOpen() = !rotationChannel.isClosedForSend || !rotationChannel.isClosedForReceive
}
