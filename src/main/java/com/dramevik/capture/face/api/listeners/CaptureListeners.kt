package com.dramevik.capture.face.api.listeners

import com.dramevik.facecapturesdk.captureFeedbackListener as defaultCaptureFeedbackListener
import com.dramevik.facecapturesdk.faceTrackingInfoListener as defaultFaceTrackingInfoListener
import com.dramevik.facecapturesdk.livenessActiveListener as defaultLivenessActiveListener

/**
 * Container for listeners used during face capture.
 */
sealed class CaptureListeners(
    /**
     * Used to emit performed gestures feedback.
     */
    val livenessActiveListener: LivenessActiveListener = defaultLivenessActiveListener,

    /**
     * Used to emit information about face tracker and face detector.
     */
    val faceTrackingInfo: FaceTrackingInfoListener = defaultFaceTrackingInfoListener,

    /**
     * Used to emit feedback for the user.
     */
    val captureFeedback: CaptureFeedbackListener = defaultCaptureFeedbackListener
)
