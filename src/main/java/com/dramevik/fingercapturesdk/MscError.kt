/*
 * An engine failure result carrying its error type, numeric code and message.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.ErrorType

data class MscError(
    val type: ErrorType,
    val code: Int,
    val message: String,
) : CaptureResult2()
