/*
 * Runs the face-capture scene on top of the shared scene controller. It can hold the preview
 * behind a countdown, watch device tilt and turn SDK capture codes into on-screen messages while
 * the preview runs, and show a result image before handing control back. The calls run in order:
 * beforePreviewStarted suspends until any countdown ends, onPreviewStarted starts tilt watching
 * and feedback, and each capture outcome stops both. stop() cancels the countdown, the tilt job
 * and the detector, and clears the shared fields so a later run starts fresh.
 */
package com.dramevik.biometricsdkuiextensions.scene.face

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.SceneController
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.biometricsdkuiextensions.utils.FeedbackDispatcher
import com.dramevik.biometricsdkuiextensions.utils.TimerCountDown
import com.dramevik.biometricsdkuiextensions.utils.verticalposition.DevicePosition
import com.dramevik.biometricsdkuiextensions.utils.verticalposition.DeviceVerticalTiltDetector
import com.dramevik.biometricsdkuiextensions.utils.verticalposition.SoftwareRotationProvider
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class FaceCaptureSceneController(sceneView: SceneView, captureSettings: CaptureSettings) :
    SceneController(sceneView, captureSettings),
    FaceCaptureController {

    private var delayTimer: TimerCountDown? = null

    /**
     * Holds the continuation of a running countdown so that stop() can cancel it. It is non-null
     * only while a countdown is pending, because the finish callback clears it.
     */
    private var delayContinuation: CancellableContinuation<Unit>? = null

    /**
     * Set by handleVerticalTilt and cleared only by stop(), so a second preview start launches no
     * second tilt job.
     */
    private var verticalTiltJob: Job? = null

    private val mainScope = CoroutineScope(Dispatchers.Main)
    private val backgroundScope = CoroutineScope(Dispatchers.Default)

    protected open val marginDp = 0

    /**
     * The cast throws at construction if the capture settings carry scene settings of another
     * type.
     */
    private val sceneSettings = captureSettings.sceneSettings as FaceSceneSettings

    private val feedbackDispatcher = FeedbackDispatcher(
        sceneView::showFeedback,
        sceneView::hideFeedback,
        sceneSettings.feedbackSettings.feedbackDisplayTimeInMillis
    )

    /**
     * This is null when the device has no rotation-vector sensor. Every use goes through a safe
     * call, so tilt feedback is then silently skipped.
     */
    private val deviceVerticalTiltDetector: DeviceVerticalTiltDetector? =
        createDeviceVerticalTiltDetector(sceneView.context)

    private fun createDeviceVerticalTiltDetector(context: Context): DeviceVerticalTiltDetector? {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return if (sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
            val rotationProvider = SoftwareRotationProvider(sensorManager)
            DeviceVerticalTiltDetector(rotationProvider)
        } else {
            null
        }
    }

    val faceCaptureFeedbackListener: FaceCaptureFeedbackListener =
        object : FaceCaptureFeedbackListener {

            override fun onCaptureInfo(captureInfo: FaceCaptureInfo) {
                when (captureInfo) {
                    // These two codes clear the shown message at once instead of queueing text
                    // through the dispatcher.
                    FaceCaptureInfo.INFO_DONT_MOVE,
                    FaceCaptureInfo.DEVICE_MOVEMENT_ENDED -> {
                        // These feedbacks are cleared directly instead of being dispatched
                        feedbackDispatcher.clearFeedback()
                    }
                    else -> {
                        // The mapping turns a code into text. An empty or whitespace-only result
                        // means no message, so nothing is queued for that code.
                        sceneSettings.feedbackSettings.faceFeedbackMapping
                            .invoke(captureInfo)
                            .takeIf { it.isNotBlank() }
                            ?.let(feedbackDispatcher::addFeedback)
                    }
                }
            }
        }

    init {
        // This unit-scale drawer is only a starting value. prepareDrawer replaces it once tracking
        // gives the real preview scale.
        sceneDrawer = FaceCaptureSceneDrawer(Scale2D(1f, 1f), sceneView)
    }

    override suspend fun beforePreviewStarted() {
        checkCaptureDelay()
    }

    /**
     * Each outcome stops feedback and tilt before the base class shows its result, so no message
     * or tilt hint stays over the result.
     */
    override fun captureFailure(onDisplayFinish: () -> Unit) {
        feedbackDispatcher.stop()
        stopAndHideVerticalTilt()
        super.captureFailure(onDisplayFinish)
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        feedbackDispatcher.stop()
        stopAndHideVerticalTilt()
        super.captureSuccess(onDisplayFinish)
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        feedbackDispatcher.stop()
        stopAndHideVerticalTilt()
        super.captureTimeout(onDisplayFinish)
    }

    protected suspend fun checkCaptureDelay() {
        val faceCaptureHandler = captureHandler as? IFaceCaptureHandler

        // A handler that is not a face handler, or a null time, skips the delay. For example, a
        // time of 3 with the delay enabled suspends for a 3-second countdown, while 0 or a
        // negative value does not wait.
        faceCaptureHandler?.timeToUnlock()?.run {
            if (sceneSettings.captureDelaySettings.isEnabled) {
                if (this > 0) {
                    startCaptureDelay(this)
                }
            }
        }
    }

    override suspend fun onPreviewStarted() {
        handleVerticalTilt()
        startFeedbackDispatcher()
    }

    override fun onTracking(trackingPoints: List<FaceTracking>) {
        // Only the first tracked face frames the scene. An empty list leaves the current drawer
        // unchanged.
        if (trackingPoints.isNotEmpty()) {
            prepareScene(trackingPoints[0].previewRect, marginDp)
        }
    }

    override fun prepareDrawer(scale: Scale2D) {
        this.sceneDrawer = FaceCaptureSceneDrawer(scale, sceneView)
    }

    protected fun showStaticImageFailure(onDisplayFinish: () -> Unit) {
        showResult(
            sceneSettings.resultSettings.failureImageResourceId,
            sceneSettings.resultSettings.failureImageSolidColor,
            onDisplayFinish
        )
    }

    protected fun showStaticImageSuccess(onDisplayFinish: () -> Unit) {
        showResult(
            sceneSettings.resultSettings.successImageResourceId,
            sceneSettings.resultSettings.successImageSolidColor,
            onDisplayFinish
        )
    }

    protected fun startFeedbackDispatcher() {
        // When feedback is off, any message already on screen is hidden rather than left showing.
        if (sceneSettings.feedbackSettings.showFeedback) {
            feedbackDispatcher.start()
        } else {
            sceneView.hideFeedback()
        }
    }

    override fun stop() {
        // Cancelling the continuation makes a suspended beforePreviewStarted throw
        // CancellationException instead of waiting for a countdown that no longer runs.
        delayTimer?.cancel()
        delayContinuation?.cancel()
        delayContinuation = null
        deviceVerticalTiltDetector?.stop()
        verticalTiltJob?.cancel()
        verticalTiltJob = null
        super.stop()
    }

    private fun showResult(
        imageResourceId: Int,
        solidColor: Int,
        onDisplayFinish: () -> Unit
    ) {

        // A duration of zero or less skips the icon and finishes at once. With 1500, the icon is
        // shown, and 1500 ms after its show callback it is hidden and onDisplayFinish runs.
        if (sceneSettings.resultSettings.resultDurationInMillis > 0) {
            sceneView.showResultIcon(imageResourceId, solidColor) {
                // The no-argument Handler binds to the looper of the thread that runs the
                // showResultIcon callback.
                Handler().postDelayed(
                    {
                        sceneView.hideResultIcon()
                        onDisplayFinish()
                    },
                    sceneSettings.resultSettings.resultDurationInMillis
                )
            }
        } else {
            onDisplayFinish()
        }
    }

    private suspend fun startCaptureDelay(seconds: Long) {
        // For example, 3 seconds becomes 3000 ms for the timer.
        val delayInMillis = TimeUnit.SECONDS.toMillis(seconds)
        // The caller stays suspended until the timer's finish callback resumes this continuation,
        // or until stop() cancels it.
        suspendCancellableCoroutine<Unit> { continuation ->
            delayContinuation = continuation
            // The first callback runs once when the countdown ends. The second runs on each tick
            // and shows the remaining milliseconds together with the configured message.
            delayTimer = TimerCountDown(
                delayInMillis,
                {
                    sceneView.hideCaptureDelay()
                    // The field is cleared before resuming, so a later stop() does not cancel a
                    // continuation that has already finished.
                    delayContinuation = null
                    continuation.resume(Unit)
                },
                { millisUntilFinished ->
                    sceneView.showCaptureDelay(
                        millisUntilFinished,
                        sceneSettings.captureDelaySettings.message
                    )
                }
            )

            delayTimer?.start()
        }
    }

    /**
     * This stops only the detector and its hint. The tilt job itself stays alive until stop()
     * cancels it.
     */
    private fun stopAndHideVerticalTilt() {
        deviceVerticalTiltDetector?.stop()
        sceneView.hideDeviceVerticalTiltFeedback()
    }

    private suspend fun waitForVerticalPosition(detector: DeviceVerticalTiltDetector) {
        // The continuation is never resumed, so the tilt job stays suspended and the detector
        // keeps reporting until the job is cancelled.
        suspendCancellableCoroutine<Unit> { _ ->
            detector.start { devicePosition ->
                when (devicePosition) {
                    // Detector callbacks are moved to the main dispatcher before they touch the
                    // view.
                    DevicePosition.VERTICAL -> mainScope.launch {
                        sceneView.hideDeviceVerticalTiltFeedback()
                    }
                    DevicePosition.VERTICAL_TILT -> mainScope.launch {
                        sceneView.showDeviceVerticalTiltFeedback()
                    }
                    else -> {
                        // Other positions are ignored
                    }
                }
            }
        }
    }

    protected suspend fun handleVerticalTilt() {

        if (verticalTiltJob == null) {
            // The job is launched even when tilt feedback is off or there is no detector. It then
            // ends at once but stays non-null, so handleVerticalTilt does not relaunch it before
            // stop().
            verticalTiltJob = backgroundScope.launch {
                if (sceneSettings.verticalTiltFeedback.enabled) {
                    deviceVerticalTiltDetector?.also {
                        waitForVerticalPosition(it)
                    }
                }
            }

        }
    }

    companion object {
        private const val DEFAULT_SCALE = 1.0f
    }
}
