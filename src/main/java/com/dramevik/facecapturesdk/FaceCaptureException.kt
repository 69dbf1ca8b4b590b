/*
 * Exception type that hands its message and numeric code to BaseError.
 */
package com.dramevik.facecapturesdk

class FaceCaptureException(message: String, code: Int): BaseError(message,code)
