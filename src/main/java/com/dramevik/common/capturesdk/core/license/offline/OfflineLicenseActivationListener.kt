package com.dramevik.common.capturesdk.core.license.offline

/**
 * Receives the result of an offline activation.
 */
interface OfflineLicenseActivationListener {

    fun onLicenseActivated()

    fun onLicenseActivationFailed(error: OfflineLicenseActivationError)
}
