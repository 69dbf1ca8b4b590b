/*
 * Capture exception that passes its message and numeric code upward.
 */
package com.dramevik.capture.document

class DocumentCaptureException(message: String, code: Int) : CaptureException(message, code)
