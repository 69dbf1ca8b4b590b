/*
 * Declares CaptureException, a BaseError that carries a message and an integer code.
 */
package com.dramevik.facecapturesdk

class CaptureException(message: String, code: Int) : BaseError(message, code)
