/*
 * Groups the capture mode, camera and additional option settings into one immutable value.
 */
package com.dramevik.capture.document

internal data class CaptureOptions(
    val captureConfiguration: CaptureModeConfiguration,
    val camera: CameraConfiguration,
    val additionalOptions: CaptureAdditionalOptions
)
