/*
 * An error that adds an optional retry-after value to BaseError.
 */
package com.dramevik.facecapturesdk

class TimestampedError(
    message: String,
    code: Int,
    val retryAfter: Long?
) : BaseError(message, code)
