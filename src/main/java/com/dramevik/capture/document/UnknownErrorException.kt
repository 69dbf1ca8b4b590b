/*
 * Capture error with a code chosen by the caller, used for exceptions that fit no other
 * CaptureException type.
 */
package com.dramevik.capture.document

class UnknownErrorException(message: String, errorId: Int) :
    CaptureException(message, errorId)
