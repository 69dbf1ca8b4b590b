/*
 * A coded error for invalid messages, adding nothing to CodedError.
 */
package com.dramevik.facecapturesdk

class InvalidMessageError(message: String, code: Int) : CodedError(message, code)
