package com.dramevik.capture.face.api.listeners

import com.dramevik.facecapturesdk.captureFeedbackListener as defaultCaptureFeedbackListener
import com.dramevik.facecapturesdk.captureLivenessListener as defaultCaptureLivenessListener
import com.dramevik.facecapturesdk.faceTrackingInfoListener as defaultFaceTrackingInfoListener
import com.dramevik.facecapturesdk.livenessActiveListener as defaultLivenessActiveListener
import com.dramevik.facecapturesdk.livenessProcessingListener as defaultLivenessProcessingListener
import com.dramevik.facecapturesdk.passiveVideoListener as defaultPassiveVideoListener
import com.dramevik.facecapturesdk.remoteCaptureResultListener as defaultRemoteCaptureResultListener
import com.dramevik.facecapturesdk.stepInfoListener as defaultStepInfoListener

/**
 * Container for listeners used during remote face capture.
 */
class RemoteCaptureListeners @JvmOverloads constructor(
    livenessActiveListener: LivenessActiveListener = defaultLivenessActiveListener,
    faceTrackingInfo: FaceTrackingInfoListener = defaultFaceTrackingInfoListener,
    captureFeedback: CaptureFeedbackListener = defaultCaptureFeedbackListener,

    /**
     * Used to emit statuses gestures / liveness mode step by step
     */
    val captureLivenessListener: CaptureLivenessListener = defaultCaptureLivenessListener,

    /**
     * Used to emit info during retrieving data from liveness mode
     */
    val stepInfoListener: StepInfoListener = defaultStepInfoListener,

    /**
     * Used to emit passive video frame.
     */
    val passiveVideoListener: PassiveVideoListener = defaultPassiveVideoListener,

    /**
     * Used to emit result image from remote capture.
     */
    val captureResultListener: RemoteCaptureResultListener = defaultRemoteCaptureResultListener,

    /**
     * Used to emit statuses of liveness processing.
     */
    val livenessProcessingListener: LivenessProcessingListener =
        defaultLivenessProcessingListener

) : CaptureListeners(
    livenessActiveListener,
    faceTrackingInfo,
    captureFeedback
)
