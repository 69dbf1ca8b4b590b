/*
 * Holds the analytics fields of one remote document capture as an immutable data class, so a value
 * is built once and varied with copy. Grouped details sit in nested types such as Settings, device
 * specification and quality indicators.
 */
package com.dramevik.capture.document.analytics.event

import com.dramevik.capture.document.MscAnalytics2
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import java.util.Date

/**
 * Every parameter except mscAnalytics has a default. A bare construction therefore yields a
 * FAILURE event with one capture try, zero durations and UNKNOWN resolution.
 */
data class RemoteCaptureEvent(
    val type: EventType = EventType.REMOTE_CAPTURE,
    val status: Result = Result.FAILURE,
    val correlationId: String? = null,
    val issuanceCountry: String = "",
    val issuanceDate: Date? = null,
    val esfRead: EsfRead? = null,
    val sides: List<String> = ArrayList(),
    val videoSize: Int = 0,
    val videoEnabled: Boolean = false,
    val mode: String = "",
    val settings: Settings = Settings(),
    val flipDocumentTime: Int = 0,
    val captureTries: Int = 1,
    val uploadDuration: Int = 0,
    val flowDuration: Int = 0,
    val captureDuration: Int = 0,
    val error: Error? = null,
    val deviceSpecification: DeviceSpecification = DeviceSpecification(),
    val captureResolution: Resolution = Resolution.UNKNOWN,
    val idQrEnabled: Boolean = false,
    val mscAnalytics: MscAnalytics2,
    val migrationToFhdReason: MigrationToFhdReason? = null,
    val documentQualityIndicators: QualityIndicators? = null
)
