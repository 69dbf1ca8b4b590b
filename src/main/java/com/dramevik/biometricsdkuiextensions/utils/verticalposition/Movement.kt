/*
 * Movement values sent through channels; Rotation holds three angles, each defaulting to zero.
 */
package com.dramevik.biometricsdkuiextensions.utils.verticalposition

sealed class Movement {
    class Rotation(val x: Float = 0f, val y: Float = 0f, val z: Float = 0f) : Movement()
}
