/*
 * Failure outcome of offline activation, carrying an error type and readable message.
 */
package com.dramevik.common.capturesdk.core.license.offline

class OfflineLicenseActivationError internal constructor(
    val type: OfflineActivationErrorType,
    val message: String
) : OfflineLicenseActivationResult()
