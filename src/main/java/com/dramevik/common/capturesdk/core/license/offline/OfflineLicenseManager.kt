/*
 * Activates an offline license through LicenseCore and reports the outcome either as a returned
 * result or through a listener. Both activate overloads first reset stored license state with
 * initLicense, then call activateLicense, which parses the text, validates every listed feature
 * and initializes the core. LicenseExceptions become an OfflineActivationException typed
 * INVALID_LICENSE or UNKNOWN, which the overloads turn into an OfflineLicenseActivationError.
 */
package com.dramevik.common.capturesdk.core.license.offline

import android.content.Context
import com.dramevik.license.android.sdk.exceptions.InvalidLicenseException
import com.dramevik.license.android.sdk.exceptions.LicenseException
import com.dramevik.license.android.sdk.license.LicenseType
import com.dramevik.license.android.sdk.service.LicenseCore
import com.dramevik.native_.OfflineActivationException

/**  Offline license manager - responsible for init, check and activate license*/
internal class OfflineLicenseManager : OfflineLicense {

    /**
     * Runs on every construction, and a missing library makes the constructor throw
     * UnsatisfiedLinkError.
     */
    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("deviceenvironment")
    }

    override fun activate(
        context: Context,
        license: String
    ): OfflineLicenseActivationResult {
        //init license - using to clear license
        return try {
            // Clearing comes first, so the previous license is gone even if the new one then
            // fails.
            initLicense(context)
            this.activateLicense(context, license)
            OfflineLicenseActivationSuccess
        } catch (exception: OfflineActivationException) {
            OfflineLicenseActivationError(
                exception.errorType,
                exception.message ?: "Unknown error."
            )
        }
    }

    override fun activate(
        context: Context,
        license: String,
        listener: OfflineLicenseActivationListener
    ) {
        //init license - using to clear license
        try {
            initLicense(context)
            this.activateLicense(context, license)
        } catch (exception: OfflineActivationException) {
            listener.onLicenseActivationFailed(
                OfflineLicenseActivationError(
                    exception.errorType,
                    exception.message ?: "Unknown error."
                )
            )
            // Returning here keeps onLicenseActivated from firing after a failure.
            return
        }
        listener.onLicenseActivated()
    }

    private fun activateLicense(
        context: Context,
        licenseText: String
    ) {
        try {
            val license = LicenseCore.createLicenseSoft(context, licenseText)
            // The first feature that fails validation throws, which skips the remaining features
            // and the final init.
            license.features.forEach { feature ->
                LicenseCore.validateLicense(context, license.id, feature.name)
            }
            LicenseCore.init(context, LicenseType.MPSOFT)
        } catch (exception: LicenseException) {
            // Exceptions that are not LicenseExceptions pass through unmapped and escape both
            // activate overloads.
            throw when (exception) {
                is InvalidLicenseException -> OfflineActivationException(
                    exception.message ?: "There is a issue with provided licence",
                    OfflineActivationErrorType.INVALID_LICENSE
                )
                else -> OfflineActivationException(exception.message ?: "Unknown error.", OfflineActivationErrorType.UNKNOWN)
            }
        }

    }

    private fun initLicense(context: Context) {
        // Failures here are ignored, so activation is still attempted when the reset fails.
        try {
            LicenseCore.init(context, LicenseType.MPSOFT)
            LicenseCore.cleanLicense(context, LicenseType.MPSOFT)
        } catch (ignored: LicenseException) {
        }
    }

    companion object {
        private const val TAG = "MPSoftLicenseManager"
    }

}
