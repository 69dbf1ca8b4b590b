/*
 * Error type that passes a message and numeric code to BaseError.
 */
package com.dramevik.facecapturesdk

class FaceCaptureErrorException(message: String, code: Int): BaseError(message,code)
