package com.dramevik.common.capturesdk.core.license.offline

/**
 * Successful offline activation result.
 */
object OfflineLicenseActivationSuccess : OfflineLicenseActivationResult()
