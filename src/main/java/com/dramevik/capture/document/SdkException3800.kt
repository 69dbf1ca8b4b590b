/*
 * Capture exception whose error code is always 3800.
 */
package com.dramevik.capture.document

internal class SdkException3800(message: String): CaptureException(message, 3800)
