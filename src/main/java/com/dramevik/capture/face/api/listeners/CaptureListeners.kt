package com.dramevik.capture.face.api.listeners

import com.dramevik.facecapturesdk.DefaultListeners

/**
 * Container for listeners used during face capture.
 */
sealed class CaptureListeners(
    /**
     * Used to emit performed gestures feedback.
     */
    val livenessActiveListener: LivenessActiveListener = DefaultListeners.getLivenessActiveListener(),

    /**
     * Used to emit information about face tracker and face detector.
     */
    val faceTrackingInfo: FaceTrackingInfoListener = DefaultListeners.getFaceTrackingInfoListener(),

    /**
     * Used to emit feedback for the user.
     */
    val captureFeedback: CaptureFeedbackListener = DefaultListeners.getCaptureFeedbackListener()
)
