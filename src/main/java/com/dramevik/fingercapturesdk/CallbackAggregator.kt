package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.listeners.FingerCaptureListeners
import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.Error
import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.capture.finger.api.model.FingerCaptureInfo
import com.dramevik.capture.finger.api.model.LatentImage
import com.dramevik.capture.finger.api.model.LatentSuccess
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bridges capture callbacks with the listener interfaces and UI updates.
 */
internal class CallbackAggregator(
    private val ui: FingerCaptureCallback,
    captureLogger: CaptureLogger,
    private val captureListener: FingerCaptureListeners,
    private val uiScope: CoroutineScope
) : CaptureEventListener {

    /**
     * Stays null until setResultCallback runs. Until then, onTimeout and onFingerCaptureEnd send nothing.
     */
    private var listener: FingerResultCallback? = null

    /**
     * These buffers are filled directly on the calling thread and drained in onTrackingEnd and onFingerCaptureEnd.
     */
    private val fingerBoxBuffer = FingerBoxBuffer()
    private val fingerImageBuffer = FingerImageBuffer()

    /** Notifies the result callback of the timeout */
    override fun onTimeout() {
        listener?.onTimeout()
    }

    /** Forwards the buffered finger images to the result callback */
    override fun onFingerCaptureEnd() {
        // Send back the Tracked finger images
        listener?.onResults(fingerImageBuffer.drainFingerImages())

    }

    /** Publishes the buffered finger boxes to the UI and the tracking listener */
    override fun onTrackingEnd() {
        runOnUiScope {

            // The drain runs when the launched block executes, not when onTrackingEnd is called. Boxes
            // added in between are included.
            val boxesList = fingerBoxBuffer.drainFingerBoxes()
            // The UI and the tracking listener receive the same list.
            ui.onTracking(boxesList)
            captureListener.getTrackingListener().onTracking(boxesList)
        }
    }

    /** Communicates capture distance range boundaries to listeners */
    override fun onDistanceRange(captureDistanceRangeResult: CaptureDistanceRangeResult) {
        runOnUiScope {
            captureListener.getCurrentDistanceListener()
                .onCaptureDistanceRangeInformation(captureDistanceRangeResult)
        }
    }

    /** Stores general information in the capture session */
    override fun onGeneralInfo(generalInfo: String) {

        // This is stored immediately on the calling thread, not through the UI scope.
        CaptureSession.setGeneralInfo(generalInfo)
    }

    /** Reports current capture distance to interested listeners */
    override fun onCurrentDistance(distance: CurrentCaptureDistance) {
        runOnUiScope {

            captureListener.getCurrentDistanceListener().onCurrentCaptureDistance(distance)

            ui.onCurrentDistance(distance)
        }
    }

    /** Forwards capture errors to latent capture listeners */
    override fun onError(error: Error) {
        runOnUiScope {

            // Errors are dropped unless the listener is a LatentCaptureListeners.
            if (captureListener is LatentCaptureListeners)
                captureListener.getResult().onError(error)
        }
    }

    /** Adds captured finger box to temporary buffer */
    override fun onFingerBox(fingerBox: FingerBox) {
        fingerBoxBuffer.addFingerBox(fingerBox)
    }

    /** Handles general capture information updates */
    override fun onDistanceFeedback(fingerCaptureInfo: FingerCaptureInfo) {
        runOnUiScope {

            ui.onCaptureInfo(fingerCaptureInfo)
            captureListener.getFeedbackListener().onCaptureInfo(fingerCaptureInfo)
        }
    }

    /** Processes successful latent capture result */
    override fun onLatentImage(latentImage: LatentImage) {
        runOnUiScope {

            if (captureListener is LatentCaptureListeners)
                // Results are dropped unless the listener is a LatentCaptureListeners.
                captureListener.getResult().onSuccess(LatentSuccess(latentImage))
        }
    }

    /** Adds a tracked finger image to the buffer */
    override fun onFingerTracked(fingerImage: FingerImage) {
        fingerImageBuffer.addFingerImage(fingerImage)


    }

    /** Assigns result callback implementation for finger capture results */
    override fun setResultCallback(capture: FingerResultCallback) {
        this.listener = capture
    }

    /**
     * Launches the given block in the UI scope
     * @param block Function to run in the UI scope
     */
    private fun runOnUiScope(block: () -> Unit) {

        // launch returns at once. The block runs later on the scope's dispatcher, so callers never
        // wait for listeners.
        uiScope.launch {
            block()
        }
    }

    /** Adds capture information to the capture session */
    override fun onCaptureInfo(captureInfo: String) {
        CaptureSession.addCaptureInfo(captureInfo)
    }

    /** Clears the temporary buffers */
    override fun clearBuffers() {
        // Anything not yet drained is discarded.
        fingerBoxBuffer.clear()
        fingerImageBuffer.clear()

    }
}
