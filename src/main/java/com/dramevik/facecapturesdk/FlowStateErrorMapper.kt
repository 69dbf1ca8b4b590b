/*
 * Maps a session state to the Error reported when an operation is not allowed in that state.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType

fun SessionState.toError() = when (this) {
    SessionState.NOT_INITIALIZED -> Error(
        ErrorType.UNKNOWN, ConnectionErrorCode.INTERNAL_ERROR.value, "Flow is not initialized"
    )
    SessionState.STARTED -> Error(
        ErrorType.UNKNOWN, ConnectionErrorCode.INTERNAL_ERROR.value, "Can not start already stated flow"
    )
    SessionState.COMPLETED -> Error(
        ErrorType.UNKNOWN, ConnectionErrorCode.INTERNAL_ERROR.value, "Flow is completed"
    )
    // Only cancellation gets its own error type and a device code; the other states report UNKNOWN
    // with the internal connection code.
    SessionState.CANCELED -> Error(
        ErrorType.CANCELED, DeviceErrorCode.CANCELLED_BY_A_USER.value, "Flow is cancelled"
    )
}
