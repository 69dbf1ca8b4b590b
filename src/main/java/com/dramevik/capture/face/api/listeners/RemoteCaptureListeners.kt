package com.dramevik.capture.face.api.listeners

import com.dramevik.facecapturesdk.DefaultListeners

/**
 * Container for listeners used during remote face capture.
 */
class RemoteCaptureListeners @JvmOverloads constructor(
    livenessActiveListener: LivenessActiveListener = DefaultListeners.getLivenessActiveListener(),
    faceTrackingInfo: FaceTrackingInfoListener = DefaultListeners.getFaceTrackingInfoListener(),
    captureFeedback: CaptureFeedbackListener = DefaultListeners.getCaptureFeedbackListener(),

    /**
     * Used to emit statuses gestures / liveness mode step by step
     */
    val captureLivenessListener: CaptureLivenessListener = DefaultListeners.getCaptureLivenessListener(),

    /**
     * Used to emit info during retrieving data from liveness mode
     */
    val stepInfoListener: StepInfoListener = DefaultListeners.getStepInfoListener(),

    /**
     * Used to emit passive video frame.
     */
    val passiveVideoListener: PassiveVideoListener = DefaultListeners.getPassiveVideoListener(),

    /**
     * Used to emit result image from remote capture.
     */
    val captureResultListener: RemoteCaptureResultListener = DefaultListeners.getRemoteCaptureResultListener(),

    /**
     * Used to emit statuses of liveness processing.
     */
    val livenessProcessingListener: LivenessProcessingListener =
        DefaultListeners.getLivenessProcessingListener()

) : CaptureListeners(
    livenessActiveListener,
    faceTrackingInfo,
    captureFeedback
)
