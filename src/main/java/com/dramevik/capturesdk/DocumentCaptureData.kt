/*
 * Carries the details of one document capture for analytics: timing, still or live shooting, mode,
 * the attempt group uuid and number, the dat files used, resolution and device data, and the MSC
 * analytics.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.analytics.event.MscAnalytics

/**
 * As a data class it compares by value, so datFiles is compared by list content;
 * migrationToFhdReason is null when no reason is given.
 */
data class DocumentCaptureData(
    val captureDuration : Long,
    val stillShoot : Boolean,
    val captureMode : DocumentMode,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val datFiles: List<String>,
    val captureResolution: Resolution,
    val deviceSpecification: DeviceSpecification,
    val migrationToFhdReason: MigrationToFhdReason?,
    val mscAnalytics: MscAnalytics
)
