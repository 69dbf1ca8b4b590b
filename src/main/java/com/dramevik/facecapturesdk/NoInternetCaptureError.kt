/*
 * A CodedError with a fixed message and the NO_INTERNET_CONNECTION code value.
 */
package com.dramevik.facecapturesdk

class NoInternetCaptureError : CodedError("User is not connected with internet", ConnectionErrorCode.NO_INTERNET_CONNECTION.value)
