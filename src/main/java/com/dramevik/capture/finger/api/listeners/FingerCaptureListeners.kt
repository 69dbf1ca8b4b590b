package com.dramevik.capture.finger.api.listeners

/**
 * The listeners every finger use case reports live feedback to.
 */
interface FingerCaptureListeners {
    fun getTrackingListener(): FingerCaptureTrackingListener

    fun getCurrentDistanceListener(): FingerCaptureDistanceListener

    fun getFeedbackListener(): FingerCaptureFeedbackListener
}
