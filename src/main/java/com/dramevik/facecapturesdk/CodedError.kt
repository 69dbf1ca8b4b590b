package com.dramevik.facecapturesdk

/**
 * Represents a coded error with a message and an associated error code.
 *
 * @property message The error message.
 * @property code The error code.
 * @see InvalidMessageError
 * @see CaptureResultBase
 */
sealed class CodedError(val message: String, val code: Int) : CaptureResultBase()
