package com.dramevik.facecapturesdk

/**
 * Work done by the coroutine that handles one rotation vector sample.
 */
private class RotationVectorContinuation(
  private val controller: RotationSensorSource,
  private val rotationVector: FloatArray
) {

  fun process() {
    // Computes and then sends, one rotation per sample handled.
    val result = controller.computeOrientation(rotationVector)
    controller.sendRotation(result)
  }
}
