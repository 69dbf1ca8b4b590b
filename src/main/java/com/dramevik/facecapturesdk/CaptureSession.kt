/*
 * Accumulates one capture attempt's analytics in a single RemoteFaceCaptureEvent, and every setter
 * replaces the volatile state reference with a modified copy instead of mutating it. markStart
 * records a wall-clock start, and succeed or any fail variant stamps the elapsed time and outcome,
 * clears the start and returns the resulting state. The metadata size and upload time also go into
 * VideoMetrics, so getReport can add its bitrate to the event. reset puts all four fields back to
 * fresh instances for the next attempt.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType
import com.dramevik.capture.face.api.model.Liveness

internal object CaptureSession {
    /**
     * Null until markStart. elapsedMillis reports 0 while it is null, and each terminal call
     * clears it, so an outcome recorded without a new markStart also reports 0.
     */
    private var startTimeMillis: Long? = null
    @Volatile
    private var state: RemoteFaceCaptureEvent = RemoteFaceCaptureEvent()
    private var sessionTracker: SessionEventTracker = SessionEventTracker()
    private var videoMetrics: VideoMetrics = VideoMetrics()

    fun setCorrelationId(correlationId: String?) {
        state = state.copy(correlationId = correlationId)
    }
    fun setMetadataSize(sizeBytes: Int) {
        // Zero or negative sizes are ignored, and both VideoMetrics and the event keep their
        // previous values; setMetadataUploadTime applies the same rule to durations.
        if (sizeBytes <= 0) return
        videoMetrics.sizeBytes = sizeBytes
        state = state.copy(metadataSizeInBytes = sizeBytes)
    }
    fun setMetadataUploadTime(durationMs: Long) {
        if (durationMs <= 0L) return
        videoMetrics.durationMs = durationMs
        state = state.copy(metadataUploadTimeMs = durationMs)
    }
    fun setLiveness(liveness: Liveness) {
        state = state.copy(
            livenessType = liveness,
            mode = liveness.modeName
        )
    }
    fun setConnectionType(connectionType: NetworkType?) {
        state = state.copy(connectionType = connectionType)
    }
    fun setCameraInfo(cameraInfo: String) {
        state = state.copy(
            mscAnalytics = state.mscAnalytics.copy(cameraInfo = cameraInfo)
        )
    }
    fun setVideoRecordingEnabled(enabled: Boolean) {
        state = state.copy(isVideoRecordingEnabled = enabled)
    }
    fun markStart() {
        startTimeMillis = System.currentTimeMillis()
    }
    fun succeed(): RemoteFaceCaptureEvent {
        // attachSession merges the tracker's data first, and the outcome fields then override it;
        // captureError is cleared so that an earlier failure does not remain in a success report.
        state = sessionTracker.attachSession(state).copy(
            acquisitionDuration = elapsedMillis(),
            captureError = null,
            result = ResultStatus.SUCCESS
        )
        startTimeMillis = null
        return state
    }
    fun fail(error: Error): RemoteFaceCaptureEvent {
        state = sessionTracker.attachSession(state).copy(
            acquisitionDuration = elapsedMillis(),
            result = ResultStatus.FAILURE,
            captureError = error.type,
            errorCode = error.code,
            errorMessage = error.message
        )
        startTimeMillis = null
        return state
    }
    // Same as fail(error), but the session tracker is not applied to the state
    fun failWithoutSession(error: Error): RemoteFaceCaptureEvent {
        state = state.copy(
            acquisitionDuration = elapsedMillis(),
            result = ResultStatus.FAILURE,
            captureError = error.type,
            errorCode = error.code,
            errorMessage = error.message
        )
        startTimeMillis = null
        return state
    }
    /**
     * Unlike fail(Error), this sets only the error type, and errorCode and errorMessage keep
     * whatever the state already held.
     */
    fun fail(type: ErrorType): RemoteFaceCaptureEvent {
        state = sessionTracker.attachSession(state).copy(
            acquisitionDuration = elapsedMillis(),
            result = ResultStatus.FAILURE,
            captureError = type
        )
        startTimeMillis = null
        return state
    }
    fun addGeneralInfo(info: String) {
        state = state.copy(mscAnalytics = state.mscAnalytics.copy(
            generalInfo = info
        ))
    }
    fun addCaptureInfo(info: String) {
        // The list is rebuilt rather than appended in place, so earlier snapshots keep their own
        // lists; for example, [a] plus b yields a new list [a, b].
        val updated = if (state.mscAnalytics.captureInfo == null) {
            state.mscAnalytics.copy(
                captureInfo = listOf(info)
            )
        } else {
            val ls = mutableListOf<String>()
            ls.addAll(state.mscAnalytics.captureInfo!!)
            ls.add(info)
            state.mscAnalytics.copy(
                captureInfo = ls
            )
        }
        state = state.copy(
            mscAnalytics = updated
        )
    }
    /**
     * The object is a process-wide singleton, so without this call the correlation id, capture
     * info and metrics of the previous attempt carry over into the next one.
     */
    fun reset() {
        state = RemoteFaceCaptureEvent()
        startTimeMillis = null
        sessionTracker = SessionEventTracker()
        videoMetrics = VideoMetrics()
    }

    /**
     * Returns a copy with the upload speed read from VideoMetrics.bitrate at call time; the stored
     * state itself never holds that speed.
     */
    fun getReport(): RemoteFaceCaptureEvent {
        return state.copy(
            metadataUploadSpeedInKbps = videoMetrics.bitrate
        )
    }

    /**
     * Wall-clock difference since markStart; for example, a start of 1000 and a current time of
     * 3500 gives 2500 ms.
     */
    private fun elapsedMillis(): Long {
        val start = startTimeMillis ?: return 0
        return System.currentTimeMillis() - start
    }
}
