package com.dramevik.common.capturesdk.core.license

/**
 * Successful activation result.
 */
object LicenseActivationSuccess : LicenseActivationResult()
