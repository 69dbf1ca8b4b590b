package com.dramevik.native_

import com.dramevik.common.capturesdk.core.license.ActivationErrorType

/**
 * An online activation failure with the type it reports.
 */
class ActivationException(message: String, val errorType: ActivationErrorType) : Exception(message)
