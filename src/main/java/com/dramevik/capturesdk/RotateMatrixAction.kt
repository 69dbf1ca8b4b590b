/*
 * Callable that post-rotates a Matrix by a multiple of 90 degrees derived from the target
 * orientation, around the point (rotatedW, rotatedH).
 */
package com.dramevik.capturesdk

import android.graphics.Matrix

class RotateMatrixAction(private val matrix:Matrix, private val targetOrientation:Int, private val rotatedW:Float, private val rotatedH: Float) : () -> Unit{
    override fun invoke() {
        // Example: orientation 3 gives 90 degrees, 2 gives 0, and 0 gives -180.
        val deviceToTargetCw = targetOrientation - 2
        val rotation = 90 * deviceToTargetCw
        matrix.postRotate(rotation.toFloat(), rotatedW, rotatedH)

    }
}
