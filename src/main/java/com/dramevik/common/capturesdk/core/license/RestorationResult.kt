package com.dramevik.common.capturesdk.core.license

/**
 * What restoring the stored licence found.
 */
enum class RestorationResult {
    RESTORED,
    NOT_CREATED,
    EXPIRED
}
