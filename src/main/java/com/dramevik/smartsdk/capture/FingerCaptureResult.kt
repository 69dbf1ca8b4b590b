package com.dramevik.smartsdk.capture

/** What a finished finger capture reports beside its images: the liveness verdict. */
data class FingerCaptureResult(val livenessResult: FingerLivenessResult)
