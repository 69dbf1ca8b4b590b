/*
 * Capture result that carries an optional text message, null by default.
 */
package com.dramevik.capture.document

class CaptureMessageResult(val message: String? = null) : DocumentCaptureBase()
