/*
 * Tracks the timing and diagnostic text of one capture and turns them into feedback for logging.
 * The caller marks the start with captureStarted and optionally document detection with
 * documentDetected. It then asks for feedbackOnFinish or feedbackOnTimeout, which measure both
 * durations up to that moment. The msc setters collect camera, capture and general info that
 * mscAnalytics bundles into an MscAnalytics2.
 */
package com.dramevik.capture.document.analytics.capture

import com.dramevik.capture.document.MscAnalytics2
import com.dramevik.capture.document.UseCaseValidator
import com.dramevik.capture.document.analytics.event.Result
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.model.FailureType

internal class CaptureState(useCase: CaptureUseCase) {

    /**
     * Validation runs when the object is constructed, before any timing starts.
     */
    init {
        UseCaseValidator.validate(useCase)
    }

    private var captureStartTime: Long? = null

    private var documentDetectedTime: Long? = null

    private val mode = "CAPTURE_SDK_REMOTE_DOCUMENT"

    /**
     * Unset info is reported as the text "null" rather than a null value.
     */
    private var cameraInfo: String = "null"
    private var generalInfo: String = "null"
    private var captureInfo = emptyList<String>()

    fun captureStarted() {
        captureStartTime = System.currentTimeMillis()
    }

    fun documentDetected() {
        documentDetectedTime = System.currentTimeMillis()
    }

    /**
     * Example: start at 1000 ms, detection at 4000 ms, finish at 9000 ms gives duration 8000 and
     * scanning time 5000. Without documentDetected the scanning time is null. Without
     * captureStarted the call throws IllegalStateException.
     */
    fun feedbackOnFinish(result: Result): CaptureStateFeedback {
        val now = System.currentTimeMillis()
        val duration = getDuration(now) ?: throw IllegalStateException("Cannot finish capture before stating it")
        val documentScanningTime = getDocumentScanningTime(now)
        val failureType = when (result) {
            Result.SUCCESS -> null
            // A plain failure carries no specific cause, so it is labelled UNKNOWN.
            Result.FAILURE -> FailureType.UNKNOWN
        }
        return CaptureStateFeedback(
            duration,
            documentScanningTime,
            mode,
            result,
            failureType
        )
    }

    /**
     * Has the same timing rules as feedbackOnFinish but always reports FAILURE with TIMEOUT.
     */
    fun feedbackOnTimeout(): CaptureStateFeedback {
        val now = System.currentTimeMillis()
        val duration = getDuration(now) ?: throw IllegalStateException("Cannot finish capture before stating it")
        val documentScanningTime = getDocumentScanningTime(now)
        return CaptureStateFeedback(
            duration,
            documentScanningTime,
            mode,
            Result.FAILURE,
            FailureType.TIMEOUT
        )
    }

    private fun getDuration(now: Long) = captureStartTime?.let { startTime -> now - startTime }

    private fun getDocumentScanningTime(now: Long) = documentDetectedTime?.let { detectedTime ->
        now - detectedTime
    }

    fun mscAnalytics(): MscAnalytics2 = MscAnalytics2(
        cameraInfo = cameraInfo,
        captureInfo = captureInfo,
        generalInfo = generalInfo
    )

    fun mscCameraInfo(cameraInfo: String) {
        this.cameraInfo = cameraInfo
    }

    fun mscCaptureInfo(newCaptureInfo: String) {
        // Builds a new list on each call, so lists already passed to an MscAnalytics2 stay
        // unchanged.
        this.captureInfo = this.captureInfo.toMutableList().apply {
            add(newCaptureInfo)
        }
    }

    fun mscGeneralInfo(generalInfo: String) {
        this.generalInfo = generalInfo
    }

}
