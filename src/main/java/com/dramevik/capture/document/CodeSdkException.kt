package com.dramevik.capture.document

/**
 *  Exception with an error code given by the caller.
 */
internal class CodeSdkException(message: String, errorCode: Int) :
    CaptureException(message, errorCode)
