/*
 * A CaptureResultBase subclass with no fields of its own.
 */
package com.dramevik.capture.document

class UnknownCaptureFailure : CaptureResultBase()
