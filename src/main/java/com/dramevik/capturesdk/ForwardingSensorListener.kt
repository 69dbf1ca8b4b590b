/*
 * Adapts Android's SensorEventListener to two Kotlin lambdas, forwarding each callback unchanged;
 * accuracy changes go to a no-op unless a handler is passed.
 */
package com.dramevik.capturesdk

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class ForwardingSensorListener(
    private val accuracyChanged: (Sensor, Int) -> Unit = DEFAULT_ACCURACY_LISTENER,
    private val sensorChanged: (SensorEvent) -> Unit,
) : SensorEventListener {

    companion object {
        // Ignores accuracy changes.
        private object NoOpAccuracyChanged : (Sensor, Int) -> Unit {
            override fun invoke(sensor: Sensor, accuracy: Int) {
            }
        }

        /**
         * Because this default comes first, sensorChanged must be passed by name or as a trailing
         * lambda when accuracy is omitted.
         */
        val DEFAULT_ACCURACY_LISTENER: (Sensor, Int) -> Unit = NoOpAccuracyChanged
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        accuracyChanged(sensor, accuracy)
    }

    override fun onSensorChanged(event: SensorEvent) {
        sensorChanged(event)
    }
}
