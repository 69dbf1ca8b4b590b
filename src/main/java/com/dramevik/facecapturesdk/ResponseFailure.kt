/*
 * Failure outcome of a capture response, carrying the underlying BaseError.
 */
package com.dramevik.facecapturesdk

class ResponseFailure(val error: BaseError) : CaptureResponse()
