/*
 * Feeds six rotation readings around the x axis to RotationMovementProducer and checks the
 * movement events it emits. The expected list has five entries for six readings: one per reading
 * after the first.
 */
package com.dramevik.capturesdk

import com.dramevik.capturesdk.FloatVectorBase.FloatVector3
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class RotationMovementProducerTest {
    @Test
    fun smallStepsAddUpToRotationFromTheLastRotation() = runBlocking {
        // Unlimited capacity lets every send finish before the producer reads anything.
        val rotations = Channel<FloatVector3>(Channel.UNLIMITED)
        // Steps of 8 stay under 10; 32 is the first 25 or more from the baseline 0, and resets it.
        listOf(0f, 8f, 16f, 24f, 32f, 40f).forEach { rotations.send(FloatVector3(x = it)) }
        // Closing ends the input, so the movement channel can end and toList can return before the
        // five-second timeout.
        rotations.close()
        val events = withTimeout(5000) { RotationMovementProducer(rotations).getMovementChannel().toList() }
        // The last event comes from 40, which is only 8 past the new baseline of 32.
        assertEquals(
            listOf(MovementType.NOT_MOVING, MovementType.NOT_MOVING, MovementType.NOT_MOVING,
                MovementType.ROTATION, MovementType.NOT_MOVING),
            events
        )
    }
}
