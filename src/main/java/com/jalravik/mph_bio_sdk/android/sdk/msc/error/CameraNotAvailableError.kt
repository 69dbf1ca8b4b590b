package com.jalravik.mph_bio_sdk.android.sdk.msc.error

/**
 * Camera preview is not available
 */
object CameraNotAvailableError : PreviewError("Camera preview is not available")
