/*
 * Sealed holder of rotation angles; each angle defaults to zero.
 */
package com.dramevik.facecapturesdk

sealed class RotationMath {
    class RotationMatrix(
        val yaw: Float = 0.0f,
        val pitch: Float = 0.0f,
        val roll: Float = 0.0f
    ) : RotationMath()
}
