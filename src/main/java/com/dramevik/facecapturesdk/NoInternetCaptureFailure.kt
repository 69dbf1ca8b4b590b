/*
 * Same message and code as NoInternetCaptureError, but built on BaseError instead.
 */
package com.dramevik.facecapturesdk

class NoInternetCaptureFailure : BaseError("User is not connected with internet", ConnectionErrorCode.NO_INTERNET_CONNECTION.value)
