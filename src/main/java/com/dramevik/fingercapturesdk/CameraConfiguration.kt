/*
 * Holds the torch state and the camera side chosen for a capture.
 */
package com.dramevik.fingercapturesdk

data class CameraConfiguration(
    val torch: OnOffState,
    val cameraSide: CameraSide
)
