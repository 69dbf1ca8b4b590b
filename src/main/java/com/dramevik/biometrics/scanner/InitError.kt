package com.dramevik.biometrics.scanner

/**
 * The capture could not start: the SDK's exception, named, with its message.
 */
data class InitError(val message: String) : ScanningResults()
