package com.dramevik.common.capturesdk.core.license

/**
 * Why an online activation failed.
 */
enum class ActivationErrorType {
    INVALID_LICENSE,
    LICENSE_EXPIRED,
    CONNECTION_ISSUE,
    UNKNOWN
}
