/*
 * Capture result variant whose payload is a CaptureException.
 */
package com.dramevik.capture.document

class ErrorState(val error: CaptureException) : CaptureResultBase()
