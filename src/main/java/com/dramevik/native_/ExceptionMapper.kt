/*
 * Turns a licence-core exception into ActivationException, keeping its message and choosing the
 * error type from the exception's class.
 */
package com.dramevik.native_

import com.dramevik.common.capturesdk.core.license.ActivationErrorType
import com.dramevik.license.android.sdk.exceptions.InvalidLicenseException
import com.dramevik.license.android.sdk.exceptions.LicenseException
import com.dramevik.license.android.sdk.exceptions.LkmsCertificateExpiredException
import com.dramevik.license.android.sdk.exceptions.LkmsLicenseExpiredException

/**
 * Maps a licence-core error to the activation error the managers report.
 */
object ExceptionMapper {

    /**
     * A null message becomes "Unknown error.". Any other subclass, such as
     * LkmsRequestValidationFailureException, maps to UNKNOWN.
     */
    fun map(e: LicenseException): ActivationException = ActivationException(
        e.message ?: "Unknown error.",
        when (e) {
            is InvalidLicenseException -> ActivationErrorType.INVALID_LICENSE
            is LkmsLicenseExpiredException, is LkmsCertificateExpiredException -> ActivationErrorType.LICENSE_EXPIRED
            else -> ActivationErrorType.UNKNOWN
        }
    )
}
