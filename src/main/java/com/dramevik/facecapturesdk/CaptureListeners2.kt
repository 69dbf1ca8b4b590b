/*
 * Bundles the five listener callbacks of a remote capture into one data class, so they travel
 * together and generated equality and copies cover all five at once.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.listeners.CaptureLivenessListener
import com.dramevik.capture.face.api.listeners.LivenessProcessingListener
import com.dramevik.capture.face.api.listeners.PassiveVideoListener
import com.dramevik.capture.face.api.listeners.RemoteCaptureResultListener
import com.dramevik.capture.face.api.listeners.StepInfoListener

data class CaptureListeners2(
    val captureResultListener: RemoteCaptureResultListener,
    val passiveVideoListener: PassiveVideoListener,
    val stepInfoListener: StepInfoListener,
    val captureLivenessListener: CaptureLivenessListener,
    val livenessProcessingListener: LivenessProcessingListener
) {
    /**
     * Overrides the generated text so logs show the label RemoteListener instead of the class
     * name, with each listener's own toString.
     */
    override fun toString(): String =
        "RemoteListener(captureResultListener=$captureResultListener, passiveVideoListener=$passiveVideoListener, " +
            "stepInfoListener=$stepInfoListener, captureLivenessListener=$captureLivenessListener, " +
            "livenessProcessingListener=$livenessProcessingListener)"
}
