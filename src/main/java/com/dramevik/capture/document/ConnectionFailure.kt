/*
 * Capture exception for connection failures, carrying a message and a numeric code; FailureMapper
 * maps it to CONNECTION_ISSUE.
 */
package com.dramevik.capture.document

class ConnectionFailure(
    message: String,
    code: Int
) : CaptureException(message, code)
