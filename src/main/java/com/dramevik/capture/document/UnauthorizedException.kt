/*
 * CaptureException with a caller-supplied code, such as 3401 for HTTP 401.
 */
package com.dramevik.capture.document

internal class UnauthorizedException(
    message: String,
    errorCode: Int,
) : CaptureException(message, errorCode)
