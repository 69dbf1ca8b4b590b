package com.dramevik.common.capturesdk.core.license

/**
 * Receives the result of an online activation on the main thread.
 */
interface LicenseActivationListener {

    fun onLicenseActivated()

    fun onLicenseActivationFailed(error: LicenseActivationError)
}
