package com.dramevik.smartsdk.error

/**
 * Sealed root of the SDK's error types; subclasses must share this package and module.
 */
sealed class BioStoreException (message: String) : Exception(message)
