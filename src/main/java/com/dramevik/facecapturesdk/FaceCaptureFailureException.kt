/*
 * Failure type that forwards a message and numeric code to BaseError.
 */
package com.dramevik.facecapturesdk

class FaceCaptureFailureException(message: String, code: Int): BaseError(message,code)
