/*
 * CaptureException with a caller-supplied code, such as 3500 for HTTP 500.
 */
package com.dramevik.capture.document

internal class ServerErrorException(
    message: String,
    errorCode: Int,
) : CaptureException(message, errorCode)
