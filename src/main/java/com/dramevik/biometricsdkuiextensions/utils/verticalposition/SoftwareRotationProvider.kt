/*
 * Turns rotation-vector sensor events into three orientation angles in degrees and hands them to a
 * consumer through a channel. register creates a conflated channel and attaches the listener. Each
 * event's values are then copied, converted off the sensor callback in defaultScope, and sent with
 * trySend. unregister detaches the listener and shuts the channel. The State flag makes the two
 * calls alternate, starting with register, and throws otherwise.
 */
package com.dramevik.biometricsdkuiextensions.utils.verticalposition

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class SoftwareRotationProvider(
    private val sensorManager: SensorManager
) {
    /**
     * Each register call creates a new channel here, and sendRotation writes into it.
     */
    private lateinit var rotationChannel: Channel<Movement.Rotation>
    private val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val sensorListener: SensorEventListener =
        SensorEventCallbacks(sensorChanged = ::onSensorChanged)
    private val defaultScope = CoroutineScope(Dispatchers.Default)
    /**
     * Records whether register has run without a matching unregister; both public methods check it
     * before acting.
     */
    private var channelInitialize: State = State.UNINITIALIZED

    private enum class State {
        INITIALIZE,
        UNINITIALIZED
    }

    private fun onSensorChanged(sensorEvent: SensorEvent) {
        val orientationValues = sensorEvent.values
        processRotationVector(orientationValues)
    }

    private fun remapToOrientations(rotationMatrix: FloatArray): FloatArray {
        val remappedRotationMat = FloatArray(ROTATION_MATRIX_SIZE)
        // Passing AXIS_X then AXIS_Z maps device X to world X and device Y to world Z, so the
        // angles are read for a device held upright rather than lying flat.
        SensorManager.remapCoordinateSystem(
            rotationMatrix,
            SensorManager.AXIS_X, SensorManager.AXIS_Z,
            remappedRotationMat
        )
        val orientations = FloatArray(DIMENSIONS_COUNT)
        // getOrientation fills azimuth, pitch and roll in radians, in that order, and these become
        // x, y and z.
        SensorManager.getOrientation(remappedRotationMat, orientations)
        return orientations
    }

    /**
     * trySend never suspends: on the conflated channel it replaces any unread rotation, and once
     * the channel is closed it returns a failed result instead of throwing.
     */
    private fun sendRotation(rotation: Movement.Rotation) = rotationChannel.trySend(rotation)
    private fun toRotationInDegrees(orientations: FloatArray): Movement.Rotation =
        Movement.Rotation(
            x = radiansToDegrees(orientations[0]),
            y = radiansToDegrees(orientations[1]),
            z = radiansToDegrees(orientations[2])
        )

    internal fun convertToRotationOrientation(rotationVector: FloatArray): Movement.Rotation {
        // Sixteen entries give the 4x4 matrix form, which both getRotationMatrixFromVector and
        // remapCoordinateSystem accept.
        val rotationMatrix = FloatArray(ROTATION_MATRIX_SIZE)
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
        val orientations = remapToOrientations(rotationMatrix)
        return toRotationInDegrees(orientations)
    }

    internal fun processRotationVector(rotationVector: FloatArray) {
        // The coroutine runs later on another thread, so it converts a snapshot of the values
        // instead of the event's own array.
        val rotationVectorCopy = rotationVector.copyOf()
        defaultScope.launch {
            sendRotation(convertToRotationOrientation(rotationVectorCopy))
        }
    }

    fun register(): Channel<Movement.Rotation> {
        if (channelInitialize == State.INITIALIZE) {
            throw Exception("rotationChannel was created, you can not register 2 times")
        }
        rotationChannel = Channel(Channel.CONFLATED)
        sensorManager.registerListener(
            sensorListener,
            rotationSensor,
            SensorManager.SENSOR_DELAY_NORMAL
        )
        channelInitialize = State.INITIALIZE
        return rotationChannel
    }

    fun unregister() {
        if (channelInitialize == State.UNINITIALIZED) {
            throw Exception("rotationChannel was not created")
        }
        sensorManager.unregisterListener(sensorListener)
        // Cancelling drops any unread rotation and stops a consumer iterating the channel.
        // Resetting the state afterwards allows a later register.
        rotationChannel.cancel()
        rotationChannel.close()
        channelInitialize = State.UNINITIALIZED
    }

    private fun radiansToDegrees(radians: Float): Float = Math.toDegrees(radians.toDouble()).toFloat()

    companion object {
        private const val ROTATION_MATRIX_SIZE = 16
        private const val DIMENSIONS_COUNT = 3
    }
}
