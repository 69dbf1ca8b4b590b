package com.dramevik.capture.document

/** States of [PreviewController], from engine creation to its close. */
enum class CaptureState { CREATED, IDLE, PREVIEW_STARTED, CAPTURING, CAPTURED, WAITING_BACK, ENGINE_CLOSED }

/** What [DocumentCaptureTracker.captureStatus] decides about the captured features (3, 2, 1). */
enum class FeatureDecisionResult(val status: Int) {
    DuplicatedAreaCaptured(3), Success(2), MandatoryFeaturesMissing(1);

    companion object {
        fun of(status: Int) = entries.first { it.status == status }
    }
}

internal fun logWarning(tag: String, message: String, throwable: Throwable) {
    android.util.Log.w(tag, message, throwable)
}
