/*
 * Bundles the torch state, camera side and UHD toggle into one value with data-class equality.
 */
package com.dramevik.capture.document

internal data class CameraConfiguration(
    val torch: TorchState,
    val cameraSide: CardSide,
    val uhd: ToggleState2
)
