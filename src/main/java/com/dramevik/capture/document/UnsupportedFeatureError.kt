/*
 * CaptureException subtype whose error code is always 1002.
 */
package com.dramevik.capture.document

internal class UnsupportedFeatureError(message: String) : CaptureException(message, 1002)
