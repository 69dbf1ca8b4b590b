package com.dramevik.common.capturesdk.core.uhdManagement.analitics

/** Why a capture runs at FHD instead of the UHD resolution asked for. */
enum class MigrationToFhdReason {
    INSUFFICIENT_HARDWARE,
    RESOLUTION_NOT_SUPPORTED,
    FRAME_VERIFICATION_FAILURE,
    LOW_MEMORY
}
