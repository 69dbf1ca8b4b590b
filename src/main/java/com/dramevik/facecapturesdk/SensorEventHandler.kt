/*
 * Adapts two lambdas into a SensorEventListener, forwarding accuracy changes and sensor events to
 * them unchanged.
 */
package com.dramevik.facecapturesdk

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

internal class SensorEventHandler(
  private val accuracyChanged: (Sensor, Int) -> Unit,
  private val sensorChanged: (SensorEvent) -> Unit
) : SensorEventListener {

  /**
   * SensorEventHandler with a default accuracyChange implementation
   */
  constructor(sensorChanged: (SensorEvent) -> Unit) : this(
    DEFAULT_ACCURACY_LISTENER,
    sensorChanged
  )

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    accuracyChanged(sensor,accuracy)
  }
  override fun onSensorChanged(event: SensorEvent) {
    sensorChanged(event)
  }
  companion object {
    /**
     * The secondary constructor uses this no-op lambda, so accuracy changes are ignored unless a
     * handler is supplied.
     */
    private val DEFAULT_ACCURACY_LISTENER: (Sensor, Int) -> Unit = { _, _ -> }
  }
}
