/*
 * Sealed root of the SDK's error types, pairing a message with an integer code.
 */
package com.dramevik.facecapturesdk

sealed class BaseError(val message: String, val code: Int)
