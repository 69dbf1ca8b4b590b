/*
 * Converts a failed response or an MscError into the public Error model, keeping each code and
 * message.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error

fun ResponseFailure.toError(): Error = Error(
    error.toErrorType(),
    error.code,
    error.message
)

fun MscError.toError(): Error = Error(
    type,
    code,
    message
)
