package com.dramevik.capture.document

/**
 * Thrown when invalid input is used with the SDK
 */
class InvalidInputException(
    message: String,
) : CaptureException(message, 1006)
