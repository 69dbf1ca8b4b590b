package com.dramevik.common.capturesdk.core.license.offline

/**
 * Why an offline activation failed.
 */
enum class OfflineActivationErrorType {
    INVALID_LICENSE,
    UNKNOWN
}
