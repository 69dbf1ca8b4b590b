/*
 * Streams device orientation from the rotation-vector sensor through a conflated channel, as yaw,
 * pitch and roll in degrees. openRotationChannel creates the channel and registers the listener.
 * Each sensor event is copied, converted on the given dispatcher and offered to the channel.
 * stopTracking unregisters the listener and closes the channel. The state field makes open and
 * stop alternate, and each one throws IllegalStateException when called out of turn.
 */
package com.dramevik.facecapturesdk

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.dramevik.facecapturesdk.RotationMath.RotationMatrix
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class RotationSensorSource(
    private val sensorManager: SensorManager,
    dispatcher: CoroutineDispatcher
) {
    private val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    /**
     * Set only by openRotationChannel, so a sendRotation before the first open throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rotationChannel: Channel<RotationMatrix>
    private val sensorListener = SensorEventHandler { sensorEvent ->
        onSensorChanged(sensorEvent)
    }
    private val scope = CoroutineScope(dispatcher)

    // 1 while the listener is registered and the channel is open, 2 otherwise
    private var state: Int = 2

    fun computeOrientation(rotationVector: FloatArray): RotationMatrix {
        val rotationMatrix = FloatArray(16)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)

        val remappedR = FloatArray(16)
        // Remapping with AXIS_X and AXIS_Z swaps the Y and Z axes before the angles are read.
        SensorManager.remapCoordinateSystem(
            rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR
        )

        val orientation = FloatArray(3)
        SensorManager.getOrientation(remappedR, orientation)

        // getOrientation fills azimuth, pitch and roll in radians, in that order, and each is
        // converted to degrees.
        return RotationMatrix(
            yaw = orientation[0].radiansToDegrees(),
            pitch = orientation[1].radiansToDegrees(),
            roll = orientation[2].radiansToDegrees()
        )
    }

    internal fun sendRotation(rotation: RotationMatrix) {
        // On a conflated channel, trySend never suspends, and a newer rotation replaces an unread
        // older one. A send after close fails, and that result is ignored.
        rotationChannel.trySend(rotation)
    }

    fun openRotationChannel(): Channel<RotationMatrix> {
        if (state == 1) {
            throw IllegalStateException("rotationChannel was created, you can not register 2 times")
        }
        rotationChannel = Channel(Channel.CONFLATED)
        sensorManager.registerListener(
            sensorListener,
            rotationSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
        state = 1
        return rotationChannel
    }

    private fun onSensorChanged(sensorEvent: SensorEvent) {
        // Android may reuse SensorEvent objects, so the values are copied before the work leaves
        // the callback.
        val rotationVector = sensorEvent.values.copyOf()
        // A launch still pending when stopTracking runs will hit a closed channel, and its send
        // simply fails.
        scope.launch {
            sendRotation(computeOrientation(rotationVector))
        }
    }

    fun stopTracking() {
        if (state == 2) {
            throw IllegalStateException("rotationChannel was not created")
        }
        sensorManager.unregisterListener(sensorListener)
        // cancel discards any buffered rotation that has not been received yet; close then marks
        // the channel as finished.
        rotationChannel.cancel()
        rotationChannel.close()
        state = 2
    }
}
