/*
 * Capture exception whose error code is always 1002.
 */
package com.dramevik.capture.document

internal class SdkException1002(message: String) : CaptureException(message, 1002)
