/*
 * An activation failure result that carries an error type and a message.
 */
package com.dramevik.common.capturesdk.core.license

class LicenseActivationError(
    val type: ActivationErrorType,
    val message: String
) : LicenseActivationResult()
