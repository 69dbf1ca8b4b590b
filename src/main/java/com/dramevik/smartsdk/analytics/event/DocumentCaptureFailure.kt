/*
 * Immutable record of a failed document capture attempt, carrying the same fields as a plain
 * capture failure plus a still-shoot flag, capture resolution, device specification, optional
 * migration-to-FHD reason and optional quality indicators.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.smartsdk.analytics.Result

/**
 * Status defaults to FAILURE, and the migration reason and quality indicators are the only fields
 * that accept null.
 */
data class DocumentCaptureFailure(
    val mode: String,
    val captureError: String,
    val stillShoot: Boolean,
    val status: Result = Result.FAILURE,
    val duration: Long,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val captureResolution: Resolution,
    val deviceSpecification: DeviceSpecification,
    val migrationToFhdReason: MigrationToFhdReason?,
    val documentQualityIndicators: DocumentQualityIndicators?,
    val mscAnalytics: MscAnalytics
)
