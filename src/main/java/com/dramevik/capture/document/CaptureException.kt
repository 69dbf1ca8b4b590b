/*
 * Sealed base of the capture errors; each one carries a numeric code with its message.
 */
package com.dramevik.capture.document

sealed class CaptureException(message: String, val code: Int) :
    Exception(message)
