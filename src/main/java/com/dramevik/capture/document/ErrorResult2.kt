/*
 * Capture result variant that carries a CaptureException.
 */
package com.dramevik.capture.document

internal class ErrorResult2(val error: CaptureException) : CaptureResult2()
