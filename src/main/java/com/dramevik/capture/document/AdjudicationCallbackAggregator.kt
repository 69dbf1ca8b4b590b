/*
 * Routes capture-session and view callbacks for document adjudication. Capture events go to the
 * DocumentCaptureView, and results, feedback and timeouts go to the client listeners through
 * main-thread coroutines. An image from onImageCaptured is held until onCaptureFinished consumes
 * it or onCaptureTimeout drops it. The count set by onProgress and the finished-side counter
 * decide whether to ask for a flip or stop frame collection. Per-frame quality infos build up
 * until onAnalyticsReceived packs them into one EsfRead event, and restart clears the per-attempt
 * state.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.analytics.event.EsfFramesInfo
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.DocumentImageQualityIndicators
import com.dramevik.capture.document.api.model.Failure
import com.dramevik.capture.document.api.model.FailureType
import com.dramevik.capture.document.api.model.Success
import com.dramevik.capture.document.api.remote.CaptureFinalizer
import com.dramevik.common.capturesdk.core.video.wrapper.VideoRecorderWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AdjudicationCallbackAggregator(
    private val videoRecorder: VideoRecorderWrapper,
    private val adjudicationHandler: DocumentCaptureView,
    private val finalizer: CaptureFinalizer,
    private val listeners: CaptureListeners,
    private val documentCaptureState: CaptureResultBuilder,
    private val mandatoryCapture: DocumentCaptureTracker,
    private val feedbackFilter: FeedbackFilter,
    private val qrEnabled: Boolean
) : DocumentCaptureAdapter(), CaptureSessionListener {

    private var manager: CaptureController? = null
    /**
     * Set by onImageCaptured and cleared by every onCaptureFinished, so it only outlives one
     * finish cycle if no finish arrives.
     */
    private var pendingImage: MscDocumentImage? = null

    /**
     * Taken from onProgress and kept across restart. Only receivedCount is zeroed there.
     */
    private var expectedCount: Int = 0
    /**
     * Counts finished sides that had a pending image. It is incremented before the comparison with
     * expectedCount.
     */
    private var receivedCount: Int = 0

    private val esfFrameCollector = FrameInfoStore()

    // Listener callbacks are delivered on the main thread.
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Registers this object with the view and points the filter at the client's feedback listener,
     * so both must exist before any callback fires.
     */
    init {
        adjudicationHandler.setListener(this)
        feedbackFilter.setListener(listeners.feedbackListener)
    }

    override fun onFrameProcessed() {
        feedbackFilter.flushPendingFeedback()
    }

    override fun onMigrateToFhd() {
        adjudicationHandler.onMigrateToFhd()
    }

    /**
     * When an image is pending, the timeout just discards it instead of reporting a timeout to the
     * view.
     */
    override fun onCaptureTimeout() {
        when (pendingImage) {
            null -> adjudicationHandler.onCaptureTimeout()
            else -> pendingImage = null
        }
    }

    override fun onGeneralInfo(generalInfo: String) {
        adjudicationHandler.onGeneralInfo(generalInfo)
    }

    override fun onProgress(count: Int) {
        expectedCount = count
    }

    override fun onCaptureInfo(captureInfo: String) {
        adjudicationHandler.onCaptureInfo(captureInfo)
    }

    override fun onCaptureFinished(noDecisionReasons: List<QualityIssue>) {
        // The filter stays disabled until restart calls enable again.
        feedbackFilter.disable()

        if (noDecisionReasons.isNotEmpty()) {
            adjudicationHandler.onNoDecisionReasons(noDecisionReasons)
        }

        // With expectedCount 2, the first finished side gives count 1, which sends FLIP_DOCUMENT
        // and onSideCaptured. The second gives count 2, which stops frame collection and calls
        // onSideCaptured. A third would give count 3, which matches no branch and is not reported
        // as a captured side.
        pendingImage?.let {
            val count = ++receivedCount
            when {
                count < expectedCount -> scope.launch { listeners.feedbackListener.onFeedback((CaptureFeedback.FLIP_DOCUMENT)) }
                count == expectedCount -> videoRecorder.stopCollectingFrames()
            }

            if (count <= expectedCount) {
                adjudicationHandler.onSideCaptured(it)
            }
        }
        pendingImage = null
    }

    override fun onImageCaptured(image: MscDocumentImage) {
        pendingImage = image
    }

    override fun onImagesReady(images: List<DocumentImage>) {
        scope.launch { listeners.timeoutListener.onTimeoutOccurred(images) }
    }

    override fun onCaptureReady(manager: CaptureController) {
        this.manager = manager
        adjudicationHandler.onCaptureReady(manager)
    }

    override fun onFailure(
        type: FailureType,
        code: Int,
        message: String?,
        indicators: DocumentImageQualityIndicators?
    ) {
        scope.launch {
            listeners.remoteListener.onResult(
                Failure(
                    type = type,
                    code = code,
                    message = message ?: "Adjudication flow could not be finished.",
                    qualityIndicators = indicators
                )
            )
        }
    }

    override fun onQualityChecked(esfImageInfo: EsfFrameInfo) {
        esfFrameCollector.addInfo(esfImageInfo)
    }

    override fun onAnalyticsReceived(esfImageInfo: EsfImageInfo) {
        // Frame entries carry only the scores and the timestamp. The other numeric fields are
        // zero-filled and the last two are null.
        val frames = esfFrameCollector.getInfos().map {
            EsfFramesInfo(
                it.primaryScore,
                it.secondaryScore,
                it.timestamp,
                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                null,
                null
            )
        }

        val info = EsfRead(
            imgPrimaryScore = esfImageInfo.primaryScore,
            imgSecondaryScore = esfImageInfo.secondaryScore,
            imgTimestamp = esfImageInfo.timestamp,
            imgIntegrity = esfImageInfo.integrity.toDouble(),
            imgSharpness = esfImageInfo.sharpness.toDouble(),
            imgReflect = esfImageInfo.reflect.toDouble(),
            imgLowlight = esfImageInfo.lowlight.toDouble(),
            imgOccuPancy = esfImageInfo.occupancy.toDouble(),
            imgDpi = esfImageInfo.dpi.toDouble(),
            imgStraight = esfImageInfo.straight.toDouble(),
            frames = frames
        )

        // Clearing after building the event means the next analytics event covers only frames
        // checked after this one.
        esfFrameCollector.clear()

        adjudicationHandler.onEsfRead(info)
    }

    override fun onFeedback(feedback: QualityIssue2) {
        // Non-actionable feedback is dropped here and never reaches the filter.
        if (DocumentCaptureListener2.FeedbackUtils.isActionableFeedback(feedback)) {
            feedbackFilter.offerFeedback(feedback.toCaptureFeedback())
        }
    }

    override fun onCameraInfo(cameraInfo: String) {
        adjudicationHandler.onCameraInfo(cameraInfo)
    }

    override fun onImagesCaptured(images: List<DocumentImage>) {
        // Resets the filter before handing the images and the finalizer to the remote listener.
        feedbackFilter.reset()
        scope.launch { listeners.remoteListener.onDocumentCaptured(images.toMutableList(), finalizer) }
    }

    override fun onBarcodeRead(rawData: ByteArray, stringData: String, type: BarcodeType) {
        mandatoryCapture.markFeature(type)
        documentCaptureState.markBarcodeRead()
        // The feature and the barcode flag are recorded for any barcode type. The QR text is
        // stored only when QR reading is enabled.
        if (type == BarcodeType.QR && qrEnabled) {
            documentCaptureState.updateIdQr(stringData)
        }
    }

    override fun onMrzReadEnd() {
        mandatoryCapture.requestMrz()
        documentCaptureState.markMrzRead()
    }

    override fun onComplete() {
        scope.launch { listeners.remoteListener.onResult(Success) }
    }

    /**
     * Clears the pending image, the side counter, the queued frame infos and the filter, then
     * re-enables feedback that onCaptureFinished disabled.
     */
    override fun restart() {
        feedbackFilter.reset()
        pendingImage = null
        receivedCount = 0
        esfFrameCollector.clear()
        feedbackFilter.enable()
    }
}
