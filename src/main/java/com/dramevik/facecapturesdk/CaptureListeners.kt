package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.listeners.CaptureFeedbackListener
import com.dramevik.capture.face.api.listeners.CaptureLivenessListener
import com.dramevik.capture.face.api.listeners.FaceTrackingInfoListener
import com.dramevik.capture.face.api.listeners.LivenessActiveListener
import com.dramevik.capture.face.api.listeners.LivenessProcessingListener
import com.dramevik.capture.face.api.listeners.PassiveVideoListener
import com.dramevik.capture.face.api.listeners.RemoteCaptureResultListener
import com.dramevik.capture.face.api.listeners.StepInfoListener
import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo
import com.dramevik.capture.face.api.remote.model.OvalOverlay

/**
 * Each lambda listener below implements its single-method interface and discards the event, so
 * capture runs without any UI feedback.
 */
internal val captureFeedbackListener = CaptureFeedbackListener {
    //Don't need to do anything with this event
}

internal val captureLivenessListener = CaptureLivenessListener {
    //Don't need to do anything with this event
}

internal val remoteCaptureResultListener = RemoteCaptureResultListener {
    //Don't need to do anything with this event
}

internal val faceTrackingInfoListener = FaceTrackingInfoListener {
    //Don't need to do anything with this event.
}

/**
 * This interface has several callbacks, so a lambda cannot implement it and a no-op class is used
 * instead.
 */
internal val livenessActiveListener: LivenessActiveListener = LivenessActiveAdapter()

internal val livenessProcessingListener: LivenessProcessingListener = LivenessProcessingListener {
    //Don't need to do anything with this event.
}

/**
 * Several callbacks here too, so a class is needed rather than a lambda.
 */
internal val passiveVideoListener: PassiveVideoListener = PassiveVideoAdapter()

internal val stepInfoListener: StepInfoListener = StepInfoListener {
    //Don't need to do anything with this event.
}

/**
 * Every callback returns Unit, so overlay, progress and preparation updates are ignored.
 */
private class PassiveVideoAdapter : PassiveVideoListener {
    override fun overlayUpdated(overlay: OvalOverlay) = Unit

    override fun progressUpdated(percent: Float) = Unit

    override fun onPreparationStarted() = Unit

    override fun onPreparationFinished() = Unit
}

private class LivenessActiveAdapter : LivenessActiveListener {
    override fun onPointerUpdate(pointInfo: PointerInfo) = Unit

    override fun onNumberTargets(target: Int) = Unit

    override fun onTargetUpdate(targetInfo: TargetInfo) = Unit
}
