/*
 * Builds the analytics event for one latent finger capture by replacing a single immutable
 * FingerCaptureEvent with an updated copy on each call. Callers mark the start time and add the
 * capture, camera and general info and the use-case timeout. They then end the attempt with
 * failLatentCapture or completeLatentCapture. Both of these pass the event through SessionTracker
 * for attempt grouping, stamp the duration and status, and wrap the result in an SdkEvent. reset()
 * clears the event, the start time and the tracker together.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase
import com.dramevik.capture.finger.api.model.Error

internal object CaptureSession {
    /**
     * Volatile makes each replaced event visible to other threads.
     */
    @Volatile
    private var currentEvent: FingerCaptureEvent = FingerCaptureEvent()

    /**
     * Stays null until markCaptureStart and is cleared after every finish, so a finish without a
     * start reports a duration of 0.
     */
    private var captureStartTime: Long? = null

    private var sessionTracker: SessionTracker = SessionTracker()

    fun markCaptureStart() {
        captureStartTime = System.currentTimeMillis()
    }

    fun addCaptureInfo(captureInfo: String) {
        // The first entry becomes a one-element list; later entries go into a new list, so the
        // previous event's list is left untouched.
        currentEvent = if (currentEvent.mscAnalytics.captureInfo == null) {
            currentEvent.copy(mscAnalytics = currentEvent.mscAnalytics.copy(captureInfo = listOf(captureInfo)))
        } else {
            val newCaptureInfo = ArrayList<String>()
            newCaptureInfo.addAll(currentEvent.mscAnalytics.captureInfo!!)
            newCaptureInfo.add(captureInfo)
            currentEvent.copy(mscAnalytics = currentEvent.mscAnalytics.copy(captureInfo = newCaptureInfo))
        }
    }

    fun setCameraInfo(cameraInfo: String) {
        currentEvent = currentEvent.copy(mscAnalytics = currentEvent.mscAnalytics.copy(cameraInfo = cameraInfo))
    }

    fun setGeneralInfo(generalInfo: String) {
        currentEvent = currentEvent.copy(mscAnalytics = currentEvent.mscAnalytics.copy(generalInfo = generalInfo))
    }

    fun setUseCaseType(useCase: UseCase) {
        // Only the latent timeout is taken from the use case.
        currentEvent = currentEvent.copy(timeout = useCase.latentTimeoutMillis())
    }

    fun failLatentCapture(
        error: Error,
        useCase: UseCase,
    ): SdkEvent {
        // The tracker assigns the attempt group and number, and it keeps the event as it was
        // before the duration and status are set below.
        val trackedEvent = sessionTracker.attachSession(currentEvent)
        // For example, a start at 1000 ms and an end at 4500 ms give 3500; with no recorded start
        // the duration is 0.
        val duration = captureStartTime?.let { System.currentTimeMillis() - it } ?: 0L
        currentEvent =
            trackedEvent.copy(
                duration = duration,
                captureError = error.type,
                errorCode = error.code,
                errorMessage = error.message,
                status = ResultStatus.FAILURE
            )
        captureStartTime = null
        // Only LatentUseCase maps to an event type here.
        return when (useCase) {
            is LatentUseCase -> SdkEvent(LatentEvent.LATENT_CAPTURE, currentEvent)
        }
    }

    fun completeLatentCapture(useCase: UseCase): SdkEvent {
        val trackedEvent = sessionTracker.attachSession(currentEvent)

        val duration = captureStartTime?.let { System.currentTimeMillis() - it } ?: 0L
        currentEvent =
            trackedEvent.copy(
                duration = duration,
                captureError = null,
                errorCode = FingerCaptureEvent().errorCode,
                errorMessage = FingerCaptureEvent().errorMessage,
                status = ResultStatus.SUCCESS
            )
        captureStartTime = null

        return when (useCase) {
            is LatentUseCase -> SdkEvent(LatentEvent.LATENT_CAPTURE, currentEvent)
        }
    }

    fun reset() {
        currentEvent = FingerCaptureEvent()
        captureStartTime = null
        // A new tracker puts the next attempt in a new attempt group.
        sessionTracker = SessionTracker()
    }
}
