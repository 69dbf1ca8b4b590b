/*
 * Holds a three-component float vector whose components default to zero.
 */
package com.dramevik.capturesdk

internal sealed class FloatVectorBase {
    internal class FloatVector3(
        val x: Float = 0F,
        val y: Float = 0F,
        val z: Float = 0F): FloatVectorBase()


}
