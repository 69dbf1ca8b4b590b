/*
 * Receives capture engine events as a CaptureListener2 and fans each one out to the UI manager,
 * the user-facing listeners, the bound CaptureCallback, CaptureSession or the video recorder. In
 * most handlers the UI manager is updated on the calling thread, and the listener call is then
 * queued on the main dispatcher through scope. onCallbackBound and setFaceMovementDetector must
 * run before the events that read capture or faceMovementDetector. Face tracking starts both
 * movement detectors, and onCaptureFinished stops them.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.CaptureFeedback
import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.FaceImage
import com.dramevik.capture.face.api.model.FaceTrackingInfo
import com.dramevik.capture.face.api.model.Liveness
import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo
import com.dramevik.capture.face.api.remote.model.Failure
import com.dramevik.capture.face.api.remote.model.OvalOverlay
import com.dramevik.capture.face.api.remote.model.StepInfo
import com.dramevik.capture.face.api.remote.model.Success
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import morpho.urt.msc.models.RTImage

/**
 * Forwards capture events to the UI manager, the user's listeners and the bound [CaptureCallback].
 * Listener notifications are dispatched on the main thread.
 */
internal class CallbackAggregator(
    private val deviceMovementDetector: DeviceMovementDetector,
    internal val uiManager: FaceCaptureUiManager,
    internal val listener: Listener,
    private val videoRecord: VideoRecorderWrapper
) : CaptureListener2 {

    /**
     * Set only by onCallbackBound; onTimeout or onResult before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var capture: CaptureCallback
    /**
     * Set only by setFaceMovementDetector; onCaptureFinished or onFaceTrackingInfo before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var faceMovementDetector: FaceMovementDetector

    /**
     * Each launch posts its block to the main dispatcher, so a listener sees an event after the
     * synchronous uiManager update has already run.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onCaptureFinished() {
        // Both detectors are stopped when a capture finishes.
        faceMovementDetector.stop()
        deviceMovementDetector.stop()
    }

    override fun onTimeout() {
        uiManager.onTimeout()
        // The UI reacts to the timeout before the bound handler is told.
        capture.onTimeout()
    }

    override fun onFaceNotMoving() {
        // The UI updates at once, while the matching listener call waits for the main thread.
        uiManager.updateFeedback(CaptureFeedback.FACE_INFO_NOT_MOVING)
        scope.launch {
            listener.captureFeedbackListener.onFeedback(
                CaptureFeedback.FACE_INFO_NOT_MOVING
            )
        }
    }

    override fun onPassiveVideoPreparationFinished() {
        uiManager.passiveVideoPreparationFinished()
        scope.launch {
            listener.remote.passiveVideoListener.onPreparationFinished()
        }
    }

    override fun onProgress(progress: Float) {
        uiManager.updateProgress(progress)
        scope.launch {
            listener.remote.passiveVideoListener.progressUpdated(progress)
        }
    }

    override fun onCaptureInfo(captureInfo: String) {
        // Text info is stored in the shared CaptureSession object rather than forwarded to any
        // listener.
        CaptureSession.addCaptureInfo(captureInfo)
    }

    override fun onGeneralInfo(generalInfo: String) {
        CaptureSession.addGeneralInfo(generalInfo)
    }

    override fun onNumberOfTargets(numberOfTargets: Int) {
        uiManager.updateNumberTargets(numberOfTargets)
        scope.launch {
            listener.livenessActiveListener.onNumberTargets(numberOfTargets)
        }
    }

    override fun onError(error: Error) {
        // Unlike most handlers, the result listener is called directly on the calling thread, not
        // through scope; onFaceImage and onStepInfo do the same.
        listener.remote.captureResultListener.onFinish(
            Failure(error)
        )
    }

    override fun onFaceImage(faceImage: FaceImage) {
        listener.remote.captureResultListener.onFinish(
            Success(faceImage)
        )
    }

    override fun onFaceTracking(trackingInfo: FaceTrackingInfo) {
        // Both detectors are started again on every tracking update. FeedbackCallback wraps this
        // aggregator, so device movement feedback comes back through its own handlers.
        deviceMovementDetector.start(FeedbackCallback(this))
        faceMovementDetector.start()
        uiManager.updateFaceTrackingInfo(trackingInfo)
        scope.launch {
            listener.faceTrackingInfoListener.faceTrackingInfo(
                trackingInfo
            )
        }
    }

    override fun onLiveness(liveness: Liveness) {
        scope.launch {
            listener.remote.captureLivenessListener.captureLiveness(liveness)
        }
    }

    override fun onPointerInfo(pointerInfo: PointerInfo) {
        uiManager.updatePointer(pointerInfo)
        scope.launch {
            listener.livenessActiveListener.onPointerUpdate(pointerInfo)
        }
    }

    override fun onTargetInfo(targetInfo: TargetInfo) {
        uiManager.updateTarget(targetInfo)
        scope.launch {
            listener.livenessActiveListener.onTargetUpdate(targetInfo)
        }
    }

    override fun onOvalOverlay(overlay: OvalOverlay) {
        uiManager.updateOverlay(overlay)
        scope.launch {
            listener.remote.passiveVideoListener.overlayUpdated(overlay)
        }
    }

    override fun onStepInfo(stepInfo: StepInfo) {
        listener.remote.stepInfoListener.stepInfo(stepInfo)
    }

    override fun setFaceMovementDetector(faceMovementDetector: FaceMovementDetector) {
        this.faceMovementDetector = faceMovementDetector
    }

    override fun onResult(image: FrameImage) {
        // A remote capture needs the image metadata; without it the capture fails
        if (!(capture is RemoteCaptureHandler) || image.metadata != null)
        {
            uiManager.onSuccess()
            capture.onResult(image)
        }
        else
        {
            // Example: with a RemoteCaptureHandler and null metadata the condition is false, so
            // this error is sent and uiManager.onSuccess is skipped. With any other handler, the
            // result goes through whatever the metadata is.
            capture.onError(CaptureErrors2.INSTANCE.missingMetadataError.toError())
        }
    }

    override fun onCallbackBound(handler: CaptureCallback) {
        // A later call replaces the handler, so onTimeout and onResult go to the most recent
        // binding.
        capture = handler
    }

    override fun onCameraInfo(cameraInfo: String) {
        CaptureSession.setCameraInfo(cameraInfo)
    }


    override fun onImage(previewImage: RTImage) {
        // Every preview frame goes to the recorder synchronously on the calling thread.
        videoRecord.collectFrame(previewImage)
    }

    override fun onAnalyticsData(data: ByteArray) {
    }

    override fun onPassiveVideoPreparationStarted() {
        uiManager.passiveVideoPreparationStarted()
        scope.launch {
            listener.remote.passiveVideoListener.onPreparationStarted()
        }
    }

    override fun onDestroyed() {
        // Destruction is shown to the UI as an error state; no listener is notified.
        uiManager.onError()
    }

    override fun onFeedback(feedback: CaptureFeedback) {
        uiManager.updateFeedback(feedback)
        scope.launch {
            listener.captureFeedbackListener.onFeedback(feedback)
        }
    }

    override fun onLivenessMetadataUploadProgressUpdated(progress: Float) {
        scope.launch {
            listener.remote.livenessProcessingListener.onLivenessMetadataUploadProgressUpdated(progress)
        }
    }
}
