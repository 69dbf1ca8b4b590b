/*
 * Computes an orientation from one rotation vector and offers it to the processor's channel with
 * trySend, which never suspends.
 */
package com.dramevik.capturesdk

internal class RotationVectorCoroutine(
    private val processor: RotationVectorSensor,
    private val rotationVector: FloatArray
) {
    fun run() {
        val rotation = processor.computeOrientation(rotationVector)
        processor.rotationChannel.trySend(rotation)
    }
}
