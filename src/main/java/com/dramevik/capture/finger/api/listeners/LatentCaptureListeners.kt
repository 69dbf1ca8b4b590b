/*
 * Bundles the listeners of a latent finger capture and serves them through the
 * FingerCaptureListeners getters. getResult returns the result listener, and torchListener is a
 * public property. The three feedback listeners default to those held by FingerCaptureListeners2.
 * With @JvmOverloads, Java callers get constructors that leave off trailing listeners.
 */
package com.dramevik.capture.finger.api.listeners

import com.dramevik.fingercapturesdk.FingerCaptureListeners2

/**
 * Listeners of a latent capture: the result, the torch controller and, optionally, live feedback
 * (left out, it is ignored).
 */
class LatentCaptureListeners @JvmOverloads constructor(
    private val resultListener: LatentResultListener,
    val torchListener: TorchListener,
    private val trackingListener: FingerCaptureTrackingListener = FingerCaptureListeners2.trackingListener,
    private val distanceListener: FingerCaptureDistanceListener = FingerCaptureListeners2.noOpDistanceListener,
    private val feedbackListener: FingerCaptureFeedbackListener = FingerCaptureListeners2.feedbackListener
) : FingerCaptureListeners {
    fun getResult(): LatentResultListener = resultListener

    override fun getTrackingListener(): FingerCaptureTrackingListener = trackingListener

    override fun getCurrentDistanceListener(): FingerCaptureDistanceListener = distanceListener

    override fun getFeedbackListener(): FingerCaptureFeedbackListener = feedbackListener
}
