package com.dramevik.fingercapturesdk

/**
 * States of one finger capture session in CaptureHandler.
 */
internal enum class CaptureState {
    LoadingEngine,
    Capturing,
    Canceled,
    Completed
}
