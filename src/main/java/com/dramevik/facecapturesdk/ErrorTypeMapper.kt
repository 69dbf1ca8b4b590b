/*
 * Maps each BaseError subtype onto one of four public ErrorType categories.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

internal fun BaseError.toErrorType(): ErrorType {
   // There is no else branch, so BaseError is sealed; the first matching branch wins.
   return when (this) {
        is ServerConnectionError,
        is MessageError,
        is NoInternetCaptureFailure,
        is FaceCaptureException,
        is FaceCaptureErrorException -> ErrorType.CONNECTION_ISSUE
        is TimestampedError -> ErrorType.DEVICE_BLOCKED
        is CaptureException -> ErrorType.INVALID_SESSION
        is FaceCaptureFailureException -> ErrorType.AUTHENTICATION
    }
}
