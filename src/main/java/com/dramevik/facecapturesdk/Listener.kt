/*
 * Bundles the client listeners for active liveness, face tracking info and capture feedback with
 * the remote CaptureListeners2, so all four travel as one value.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.listeners.CaptureFeedbackListener
import com.dramevik.capture.face.api.listeners.FaceTrackingInfoListener
import com.dramevik.capture.face.api.listeners.LivenessActiveListener

data class Listener(
    val livenessActiveListener: LivenessActiveListener,
    val faceTrackingInfoListener: FaceTrackingInfoListener,
    val captureFeedbackListener: CaptureFeedbackListener,
    val remote: CaptureListeners2
)
