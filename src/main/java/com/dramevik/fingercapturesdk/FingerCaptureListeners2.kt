package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.listeners.FingerCaptureDistanceListener
import com.dramevik.capture.finger.api.listeners.FingerCaptureFeedbackListener
import com.dramevik.capture.finger.api.listeners.FingerCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance

/**
 * Finger capture listeners that do nothing.
 */
object FingerCaptureListeners2 {
    /** Distance listener that ignores all callbacks. */
    val noOpDistanceListener: FingerCaptureDistanceListener = object : FingerCaptureDistanceListener {
        // Both bodies are empty, so distance updates and range results have no effect. Callers can
        // pass this when they need neither.
        override fun onCurrentCaptureDistance(currentCaptureDistance: CurrentCaptureDistance) {
        }

        override fun onCaptureDistanceRangeInformation(captureDistanceRangeResult: CaptureDistanceRangeResult) {
        }
    }

    /** Feedback listener that ignores all callbacks. */
    val feedbackListener: FingerCaptureFeedbackListener =
        FingerCaptureFeedbackListener { }

    /** Tracking listener that ignores all callbacks. */
    val trackingListener: FingerCaptureTrackingListener =
        FingerCaptureTrackingListener { }
}
