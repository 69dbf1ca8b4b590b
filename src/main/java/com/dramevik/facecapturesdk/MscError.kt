package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.ErrorType

/**
 * Data class for generic MSC SDK errors.
 */
data class MscError(
    val type: ErrorType,
    val code: Int,
    val message: String
) : ErrorBase()
