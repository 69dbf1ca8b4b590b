/*
 * Maps each kind of capture exception to a public failure category. Connection and network
 * problems become CONNECTION_ISSUE, and load errors become UNKNOWN.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.FailureType

/**
 * This when has no else branch, so it must stay exhaustive: a new CaptureException subclass will
 * not compile until it is added to a branch here.
 */
fun CaptureException.toFailureType(): FailureType = when (this) {
    is CodeSdkException -> FailureType.INVALID_SESSION
    is UnauthorizedException -> FailureType.AUTHENTICATION
    is NoInternetException,
    is CaptureFailureException,
    is ConnectionFailure,
    is ServerErrorException,
    is CodedSdkException,
    is SdkException3800 -> FailureType.CONNECTION_ISSUE

    is UnknownErrorException,
    is AlgorithmLoadException,
    is ConfigurationLoadException -> FailureType.UNKNOWN

    is SdkException1002,
    is DocumentCaptureException -> FailureType.BAD_CAPTURE

    is InvalidInputException -> FailureType.INVALID_LICENSE

    is UnsupportedFeatureError -> FailureType.MISSING_DEPENDENCY
}
