package com.dramevik.biometrics.scanner

import com.dramevik.smartsdk.document.CaptureErrors

/**
 * The capture failed with the SDK's errors.
 */
data class Error(val errors: CaptureErrors) : ScanningResults()
