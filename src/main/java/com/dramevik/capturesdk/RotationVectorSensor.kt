/*
 * Turns rotation-vector sensor readings into a conflated channel of orientation angles in degrees.
 * openRotationChannel creates the channel and registers the listener. Each reading is copied and
 * converted on the given dispatcher. closeRotationChannel unregisters the listener and closes the
 * channel; open and close must alternate, or they throw IllegalStateException.
 */
package com.dramevik.capturesdk

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import com.dramevik.capturesdk.FloatVectorBase as DeviceRotation

internal class RotationVectorSensor(
    private val sensorManager: SensorManager,
    dispatcher: CoroutineDispatcher
) {
    private val rotationSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val listener: ForwardingSensorListener = ForwardingSensorListener(sensorChanged = ::onSensorChanged)
    internal lateinit var rotationChannel: Channel<DeviceRotation.FloatVector3>

    private val scope = CoroutineScope(dispatcher)

    // 1 = channel open, 2 = channel closed
    private var state = 2

    /**
     * Builds a 4x4 rotation matrix and remaps its axes. getOrientation then yields azimuth, pitch
     * and roll in radians, and each is converted with MathUtils.toDegrees.
     */
    fun computeOrientation(rotationVector: FloatArray): DeviceRotation.FloatVector3 {
        val rotation = FloatArray(16)
        SensorManager.getRotationMatrixFromVector(rotation, rotationVector)
        val remappedR = FloatArray(16)
        // X stays, device Y maps to world Z.
        SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR)
        val o = FloatArray(3)
        SensorManager.getOrientation(remappedR, o)
        return DeviceRotation.FloatVector3(
            MathUtils.toDegrees(o[0]), MathUtils.toDegrees(o[1]), MathUtils.toDegrees(o[2])
        )
    }

    fun openRotationChannel(): Channel<DeviceRotation.FloatVector3> {
        if (state == 1) {
            throw IllegalStateException("rotationChannel was created, you can not register 2 times")
        }
        // CONFLATED keeps only the newest orientation, so a slow consumer sees the latest reading
        // instead of a backlog. Each open creates a fresh channel, so reopening after a close
        // works.
        this.rotationChannel = Channel(Channel.CONFLATED)
        sensorManager.registerListener(listener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL)
        state = 1
        return this.rotationChannel
    }

    fun closeRotationChannel() {
        if (state == 2) {
            throw IllegalStateException("rotationChannel was not created")
        }
        sensorManager.unregisterListener(listener)
        rotationChannel.cancel()
        rotationChannel.close()
        state = 2
    }

    private fun onSensorChanged(event: SensorEvent) {
        // The copy gives the coroutine its own snapshot, since the coroutine runs after this
        // callback returns.
        val rotationVector = event.values.copyOf()
        scope.launch {
            // trySend never suspends. After closeRotationChannel it returns a failed result
            // instead of throwing, so coroutines that finish late do no harm.
            rotationChannel.trySend(computeOrientation(rotationVector))
        }
    }
}
