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
    private val uiManager: FaceCaptureUiManager,
    private val listener: ListenerConfig,
    private val videoRecord: VideoRecorderWrapper
) : CaptureListener2 {

    /**
     * Set only by onCallbackBound; onFinished or onResult before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var capture: CaptureCallback
    /**
     * Set only by onVerdict; onCaptureStarted or onFaceTrackingInfo before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var faceMovementDetector: FaceMovementDetector

    /**
     * Listener calls are launched here and run later on the main thread, while uiManager calls run
     * at once on the caller's thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onCaptureStarted() {
        // Both detectors are stopped when a capture starts.
        faceMovementDetector.stop()
        deviceMovementDetector.stop()
    }

    override fun onFinished() {
        // The UI is told of the timeout before the bound handler finishes.
        uiManager.onTimeout()
        capture.onFinished()
    }

    override fun onNoFaceMovement() {
        uiManager.updateFeedback(CaptureFeedback.FACE_INFO_NOT_MOVING)
        scope.launch {
            listener.captureFeedbackListener.onFeedback(
                CaptureFeedback.FACE_INFO_NOT_MOVING
            )
        }
    }

    override fun onPassiveVideoPreparationFinished() {
        uiManager.onPassiveVideoPreparationFinished()
        scope.launch {
            listener.remote.passiveVideo().onPreparationFinished()
        }
    }

    override fun onPassiveVideoProgressUpdated(progress: Float) {
        uiManager.updateProgress2(progress)
        scope.launch {
            listener.remote.passiveVideo().progressUpdated(progress)
        }
    }

    override fun onLabel(captureInfo: String) {
        CaptureSession.addCaptureInfo(captureInfo)
    }

    override fun onWarning(generalInfo: String) {
        CaptureSession.addGeneralInfo(generalInfo)
    }

    override fun onLivenessActiveNumberTargetsUpdate(numberOfTargets: Int) {
        uiManager.updateTargetCount(numberOfTargets)
        scope.launch {
            listener.livenessActiveListener.onNumberTargets(numberOfTargets)
        }
    }

    override fun onError(error: Error) {
        // Runs on the caller's thread, not through the main-thread scope.
        listener.remote.result().onFinish(
            Failure(error)
        )
    }

    override fun onFaceImage(faceImage: FaceImage) {
        // Runs on the caller's thread, not through the main-thread scope.
        listener.remote.result().onFinish(
            Success(faceImage)
        )
    }

    override fun onFaceTrackingInfo(trackingInfo: FaceTrackingInfo) {
        // Each tracking update sets a new FeedbackCallback and restarts face movement detection.
        deviceMovementDetector.setFeedbackCallback(FeedbackCallback(this))
        faceMovementDetector.start()
        uiManager.updateFaceTracking(trackingInfo)
        scope.launch {
            listener.faceTrackingInfoListener.faceTrackingInfo(
                trackingInfo
            )
        }
    }

    override fun onLivenessInfo(liveness: Liveness) {
        scope.launch {
            listener.remote.liveness().captureLiveness(liveness)
        }
    }

    override fun onLivenessActivePointerUpdate(pointerInfo: PointerInfo) {
        uiManager.updatePointer(pointerInfo)
        scope.launch {
            listener.livenessActiveListener.onPointerUpdate(pointerInfo)
        }
    }

    override fun onLivenessActiveTargetUpdate(targetInfo: TargetInfo) {
        uiManager.updateTarget(targetInfo)
        scope.launch {
            listener.livenessActiveListener.onTargetUpdate(targetInfo)
        }
    }

    override fun onPassiveVideoOverlayUpdated(overlay: OvalOverlay) {
        uiManager.updateOverlay(overlay)
        scope.launch {
            listener.remote.passiveVideo().overlayUpdated(overlay)
        }
    }

    override fun onStepInfo(stepInfo: StepInfo) {
        // Runs on the caller's thread, not through the main-thread scope.
        listener.remote.step().stepInfo(stepInfo)
    }

    override fun onVerdict(faceMovementDetector: FaceMovementDetector) {
        this.faceMovementDetector = faceMovementDetector
    }

    override fun onResult(image: BioImage) {
        // A remote capture needs the image metadata; without it the capture fails
        if (!(capture is RemoteCaptureHandler) || image.getMetadata() != null)
        {
            // The UI shows success before the handler receives the image.
            uiManager.onSuccess()
            capture.onResult(image)
        }
        else
        {
            // On this path neither uiManager nor the image reaches the handler.
            capture.onError(ErrorMapper.toError(CaptureErrors2.missingMetadataError))
        }
    }

    override fun onCallbackBound(handler: CaptureCallback) {
        capture = handler
    }

    override fun onMessage(cameraInfo: String) {
        CaptureSession.setCameraInfo(cameraInfo)
    }


    override fun onImage(previewImage: RTImage) {
        videoRecord.collectFrame(previewImage)
    }

    override fun onBytes(data: ByteArray) {
    }

    override fun onPassiveVideoPreparationStarted() {
        uiManager.onPassiveVideoPreparationStarted()
        scope.launch {
            listener.remote.passiveVideo().onPreparationStarted()
        }
    }

    override fun onDestroyed() {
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
            listener.remote.metadata().onLivenessMetadataUploadProgressUpdated(progress)
        }
    }
}
