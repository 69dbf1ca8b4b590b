/*
 * Collects analytics for one remote document capture into a single RemoteCaptureEvent, held in
 * event and replaced by a copy on every call. The store and increase methods set or add to its
 * fields. Each started/finished pair records a start timestamp in millis and later writes the
 * elapsed time, so every finished call needs its started call first, or the duration is 0.
 * flowFinishedWithSuccess and flowFinishedWithFailure add status, flow duration, device and
 * resolution data and return the built event.
 */
package com.dramevik.capture.document.analytics.capture

import com.dramevik.capture.document.MscAnalytics2
import com.dramevik.capture.document.UseCaseValidator
import com.dramevik.capture.document.analytics.event.Error
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.analytics.event.QualityIndicators
import com.dramevik.capture.document.analytics.event.RemoteCaptureEvent
import com.dramevik.capture.document.analytics.event.Result
import com.dramevik.capture.document.analytics.event.Settings
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution

import java.util.Date

internal class RemoteCaptureState constructor(useCase: CaptureUseCase) {

    companion object {
        /**
         * Marks a start time that was never recorded; calculateTime returns this as the duration
         * in that case.
         */
        private const val DEFAULT_TIME = 0
    }

    private val mode: String

    /**
     * Start timestamps stay at DEFAULT_TIME until their started method runs and are never reset,
     * so a repeated finished call measures from the latest start.
     */
    private var startCaptureTime: Long = DEFAULT_TIME.toLong()
    private var startUploadTime: Long = DEFAULT_TIME.toLong()
    private var startFlowTime: Long = DEFAULT_TIME.toLong()
    /**
     * Holds the event being built; methods swap in a copy instead of editing it, so an event
     * returned by a flowFinished call is not touched by later store calls.
     */
    private var event: RemoteCaptureEvent

    init {
        UseCaseValidator.validate(useCase)
        mode = "CAPTURE_SDK_REMOTE_DOCUMENT"
        event = RemoteCaptureEvent(
            mode = mode,
            idQrEnabled = useCase.idQrEnabled,
            mscAnalytics = MscAnalytics2("null", listOf(), "null")
        )
    }

    fun captureFinished() {
        val captureTime = calculateTime(startCaptureTime)
        event = event.copy(captureDuration = captureTime)
    }

    fun captureStarted() {
        startCaptureTime = getCurrentTime()
    }

    fun flowFinishedWithFailure(
        captureResolution: Resolution,
        deviceSpecification: DeviceSpecification,
        reason: MigrationToFhdReason?,
    ): RemoteCaptureEvent {
        // Example: flowStarted at 10_000 ms and this call at 14_500 ms gives a flowDuration of
        // 4500.
        val duration = calculateTime(startFlowTime)
        event = event.copy(
            status = Result.FAILURE,
            flowDuration = duration,
            deviceSpecification = deviceSpecification,
            captureResolution = captureResolution,
            migrationToFhdReason = reason
        )
        return event
    }

    fun flowFinishedWithSuccess(
        captureResolution: Resolution,
        deviceSpecification: DeviceSpecification,
        reason: MigrationToFhdReason?,
    ): RemoteCaptureEvent {
        val duration = calculateTime(startFlowTime)
        event = event.copy(
            status = Result.SUCCESS,
            flowDuration = duration,
            deviceSpecification = deviceSpecification,
            captureResolution = captureResolution,
            migrationToFhdReason = reason
        )
        return event
    }

    fun flowStarted() {
        startFlowTime = getCurrentTime()
    }

    fun increaseTriesCount() {
        // Counts up from whatever value the event starts with; for example, 2 becomes 3.
        val captureTries = event.captureTries + 1
        event = event.copy(captureTries = captureTries)
    }

    fun storeCameraInfo(cameraInfo: String) {
        event = event.copy(mscAnalytics = event.mscAnalytics.copy(cameraInfo = cameraInfo))
    }

    fun storeCaptureInfo(captureInfo: String) {
        // A null list becomes a one-item list; otherwise the new entry goes after the old ones,
        // duplicates included, in a fresh list.
        if (event.mscAnalytics.captureInfo == null) {
            event = event.copy(mscAnalytics = event.mscAnalytics.copy(captureInfo = listOf(captureInfo)))
        } else {
            val captureInfoList = arrayListOf<String>()
            captureInfoList.addAll(event.mscAnalytics.captureInfo!!)
            captureInfoList.add(captureInfo)
            event = event.copy(mscAnalytics = event.mscAnalytics.copy(captureInfo = captureInfoList))
        }
    }

    fun storeCorrelationId(correlationId: String?) {
        event = event.copy(correlationId = correlationId)
    }

    fun storeError(type: FailureType, code: Int) {
        // Only the enum name and the code are kept, and a later error replaces an earlier one.
        val error = Error(type.name, code)
        event = event.copy(error = error)
    }

    // Keeps the stored read unless the new one has a higher primary score.
    fun storeEsfRead(esfRead: EsfRead) {
        event.esfRead?.run {
            // Example: a stored score of 70 and a new one of 90 swaps in the new read; a new 50 or
            // an equal 70 keeps the stored read.
            if (primaryScore < esfRead.primaryScore) {
                event = event.copy(esfRead = esfRead)
            }
            // The block must end on a non-null value, or the elvis branch would also run and
            // overwrite the stored read.
            Unit
        } ?: run {
            event = event.copy(esfRead = esfRead)
        }
    }

    fun storeFlipTime(flipTime: Int) {
        event = event.copy(flipDocumentTime = flipTime)
    }

    fun storeGeneralInfo(generalInfo: String) {
        event = event.copy(mscAnalytics = event.mscAnalytics.copy(generalInfo = generalInfo))
    }

    fun storeIssuanceCountry(countryCode: String) {
        event = event.copy(issuanceCountry = countryCode)
    }

    fun storeIssuanceDate(date: Date) {
        event = event.copy(issuanceDate = date)
    }

    fun storeQualityIndicators(qualityIndicators: QualityIndicators) {
        event = event.copy(documentQualityIndicators = qualityIndicators)
    }

    fun storeSettings(settings: Settings) {
        event = event.copy(settings = settings)
    }

    fun storeSidesToCapture(sides: List<String>) {
        event = event.copy(sides = sides)
    }

    fun storeVideoEnabled(isEnabled: Boolean) {
        event = event.copy(videoEnabled = isEnabled)
    }

    fun storeVideoSize(size: Int) {
        event = event.copy(videoSize = size)
    }

    fun uploadFinished() {
        val uploadTime = calculateTime(startUploadTime)
        event = event.copy(uploadDuration = uploadTime)
    }

    fun uploadStarted() {
        startUploadTime = getCurrentTime()
    }

    private fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    private fun calculateTime(startTime: Long): Int {
        // Returns the elapsed millis as an Int, or 0 when the start was never set; for example,
        // start 1_000 and now 3_500 give 2500.
        return if (startTime != DEFAULT_TIME.toLong())
            (getCurrentTime() - startTime).toInt() else DEFAULT_TIME
    }
}
