/*
 * Wraps a CaptureException in a result type that extends HiddenConstructorBase.
 */
package com.dramevik.capture.document

class ErrorResult(val error: CaptureException) : HiddenConstructorBase()
