/*
 * Carries an error code and message, defaulting to UNKNOWN and "Unknown error", and converts them
 * into a public capture exception.
 */
package com.dramevik.capture.document

internal class MscException(
  val errorType: ErrorCode = ErrorCode.UNKNOWN,
  message: String = "Unknown error",
) : Exception(message) {

  /**
   * LICENSE maps to InvalidInputException and THIRD_PARTY_COTS_NOT_AVAILABLE maps to
   * UnsupportedFeatureError. Any other code, UNKNOWN included, maps to SdkException1002, and each
   * result keeps the message.
   */
  fun toMscError(): CaptureException {
    return when (errorType) {
      ErrorCode.LICENSE -> InvalidInputException(message.toString())
      ErrorCode.THIRD_PARTY_COTS_NOT_AVAILABLE -> UnsupportedFeatureError(message.toString())
      else -> SdkException1002(message.toString())
    }
  }

  override fun toString(): String {
    return "MSC error with code ${errorType.code}: $message"
  }
}
