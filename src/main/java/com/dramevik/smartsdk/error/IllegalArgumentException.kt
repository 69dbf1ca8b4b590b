package com.dramevik.smartsdk.error

/**
 * Inside this package, the simple name IllegalArgumentException resolves to this class rather than
 * Kotlin's built-in one.
 */
class IllegalArgumentException (message: String) : BioStoreException(message)
