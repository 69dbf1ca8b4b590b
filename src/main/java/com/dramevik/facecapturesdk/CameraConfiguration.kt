/*
 * Holds the torch flash mode and the camera facing side together as one immutable value.
 */
package com.dramevik.facecapturesdk

internal data class CameraConfiguration(
    val torch: FlashMode, val cameraSide: CameraFacing
)
