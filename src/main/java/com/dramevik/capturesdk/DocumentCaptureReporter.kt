/*
 * Collects document capture details through setters, then on success or failure stops the
 * stopwatch, builds a config from CaptureConfigBuilder and logs one analytics event. Attempt
 * numbering comes from a single CaptureAttemptTracker held in the companion object, so every
 * reporter instance shares it. Setters must run before the report call, because the builder is
 * read only at that point. Events are dropped when AnalyticsLogger has not been initialized.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.analytics.event.DocumentCaptureFailure
import com.dramevik.smartsdk.analytics.event.DocumentCaptureSuccess
import com.dramevik.smartsdk.analytics.event.DocumentQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError

internal class DocumentCaptureReporter(val durationCounter: Stopwatch) {

    /**
     * When set, reportCaptureSuccess reports a failure with this error instead of a success.
     */
    private var captureError: DocumentCaptureError? = null
    private var qualityIndicators: DocumentQualityIndicators? = null
    private var attemptCount = 0
    val dataBuilder = CaptureConfigBuilder()

    fun reportCaptureSuccess() {
        // The session is synced before it is replaced with a new AttemptGroup, so this event keeps
        // the old group's UUID and retry count while the next capture starts with a fresh group.
        captureError?.let { reportCaptureFailure(it) } ?: run {
            attemptTracker.recordAttempt(attemptCount)
            syncAttemptState()
            attemptTracker.session = AttemptGroup()

            // The duration is read after stop, so it covers the time up to this report.
            durationCounter.stop()
            dataBuilder.captureDuration = durationCounter.elapsedMillis()
            val config = dataBuilder.build()

            val event = CaptureEvent2(
                eventType = OperationType.CAPTURE,
                data = DocumentCaptureSuccess(
                    mode = CaptureModeNames.documentModeName(config.captureMode),
                    stillShoot = config.stillShoot,
                    duration = config.captureDuration,
                    attemptGroupUuid = config.attemptGroupUuid,
                    attemptNumber = config.attemptNumber,
                    datFiles = config.datFiles,
                    captureResolution = config.captureResolution,
                    deviceSpecification = config.deviceSpecification,
                    migrationToFhdReason = config.migrationToFhdReason,
                    mscAnalytics = config.mscAnalytics
                )
            )
            // Logging is skipped when RemoteLoggerSetup never initialized the logger, but the
            // attempt state above has already been updated by then.
            if (AnalyticsLogger.isInitialized) {
                AnalyticsLogger.logger.log(event.eventType.eventName, event.data)
            }
        }
    }

    fun reportCaptureFailure(error: DocumentCaptureError) {
        // Aborted and technical-issue failures go to startSession rather than recordAttempt, and
        // unlike the success path, the session is not replaced here.
        if (error != DocumentCaptureError.ABORTED && error != DocumentCaptureError.TECHNICAL_ISSUE) {
            attemptTracker.recordAttempt(attemptCount)
        } else {
            attemptTracker.startSession(attemptCount)
        }
        syncAttemptState()

        durationCounter.stop()
        dataBuilder.captureDuration = durationCounter.elapsedMillis()
        val config = dataBuilder.build()

        // Unlike the success event, this one carries the quality indicators set earlier, which may
        // be null.
        val event = CaptureEvent2(
            eventType = OperationType.CAPTURE,
            data = DocumentCaptureFailure(
                mode = CaptureModeNames.documentModeName(config.captureMode),
                captureError = error.name,
                stillShoot = config.stillShoot,
                duration = config.captureDuration,
                attemptGroupUuid = config.attemptGroupUuid,
                attemptNumber = config.attemptNumber,
                datFiles = config.datFiles,
                captureResolution = config.captureResolution,
                deviceSpecification = config.deviceSpecification,
                migrationToFhdReason = config.migrationToFhdReason,
                documentQualityIndicators = qualityIndicators,
                mscAnalytics = config.mscAnalytics
            )
        )
        if (AnalyticsLogger.isInitialized) {
            AnalyticsLogger.logger.log(event.eventType.eventName, event.data)
        }
    }

    fun setMigrationReason(reason: MigrationToFhdReason) {
        dataBuilder.migrationReason = reason
    }

    fun setQualityIndicators(indicators: DocumentQualityIndicators) {
        qualityIndicators = indicators
    }

    fun setDocumentMode(mode: DocumentMode) {
        dataBuilder.documentMode = mode
    }

    fun setDeviceSpecification(specification: DeviceSpecification) {
        dataBuilder.deviceSpecification = specification
    }

    fun setResolution(resolution: Resolution) {
        dataBuilder.resolution = resolution
    }

    fun setCaptureError(error: DocumentCaptureError) {
        captureError = error
    }

    fun setDatFiles(files: List<String>) {
        dataBuilder.datFiles = files
    }

    fun setStillShoot(stillShoot: Boolean) {
        dataBuilder.stillShoot = stillShoot
    }

    /**
     * The count is handed to the shared tracker on the next report and is not put into the event
     * directly.
     */
    fun setAttemptCount(count: Int) {
        attemptCount = count
    }

    /**
     * Copies the shared session's UUID and retryCount into the builder, and retryCount becomes the
     * reported attempt number.
     */
    private fun syncAttemptState() {
        dataBuilder.attemptGroupUuid = attemptTracker.session.attemptGroupUuid
        dataBuilder.attemptNumber = attemptTracker.session.retryCount
    }

    companion object {
        private val attemptTracker = CaptureAttemptTracker()
    }
}
