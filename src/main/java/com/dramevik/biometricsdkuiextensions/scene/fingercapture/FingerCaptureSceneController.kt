/*
 * Connects the finger capture handler's callbacks to the finger scene view. Tracking results
 * arrive as SDK rects with x, y, width and height. They are converted to Android rects, rotated a
 * quarter turn to match the rotated preview and passed to the FingerCaptureDrawer held in
 * sceneDrawer. The first tracking result of each callback also prepares the scene, and drawing,
 * distance and feedback updates go through whenScenePrepared. A FeedbackDispatcher shows each
 * feedback string for a fixed time, while a ProgressBarTimer drives the finger progress bar; both
 * start when the preview starts, and stop cancels the timer.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.SceneController
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene
import com.dramevik.biometricsdkuiextensions.utils.FeedbackDispatcher
import com.dramevik.biometricsdkuiextensions.utils.ProgressBarTimer
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo
import java.util.concurrent.TimeUnit

/**
 * [SceneController] for finger capture screen.
 *
 * Concrete [SceneController] responsible for sending data received by the capture handler to scene view for display.
 *
 */
internal class FingerCaptureSceneController(
    sceneView: Scene,
    captureSettings: FingerCaptureSettings,
) :
    SceneController(
        sceneView = sceneView,
        captureSettings = captureSettings),
    FingerCaptureController {

    /**
     * Kotlin initializes in declaration order, so this block runs before the sceneSettings
     * property below is set; that is why the settings are read from captureSettings directly here.
     */
    init {
        sceneDrawer = FingerCaptureSceneDrawer(
            Scale2D(DEFAULT_SCALE, DEFAULT_SCALE),
            sceneView,
            captureSettings.sceneSettings as FingerSceneSettings
        )
    }

    private val sceneSettings = captureSettings.sceneSettings as FingerSceneSettings
    /**
     * Feedback is shown and hidden through the scene view, with each entry kept on screen for
     * FEEDBACK_DISPLAY_TIME_MS.
     */
    private val feedbackDispatcher = FeedbackDispatcher(
        onShowFeedback = sceneView::showFingerFeedback,
        onHideFeedback = sceneView::hideFingerFeedback,
        timeOfShowingFeedback = FEEDBACK_DISPLAY_TIME_MS
    )

    /**
     * Set only when startProgressBarTimer finds a usable time, and cleared again by stop.
     */
    private var progressBarTimer: ProgressBarTimer? = null

    /**
     * The getter casts on every access, so it always targets the drawer currently in sceneDrawer,
     * including one replaced by prepareDrawer.
     */
    private val rectDrawer: FingerCaptureDrawer
        get() = sceneDrawer as FingerCaptureDrawer

    private fun drawFingerRect(trackingFingerList: List<FingerTracking>) {
        val rectsToDraw = trackingFingerList
            .map { tracking ->
                val previewRect = toAndroidRect(tracking.previewRect)
                // Each triple carries the rotated display rect, the SDK orientation rect
                // unchanged, and the tracking quality.
                Triple(
                    first = rotateRect(toAndroidRect(tracking.rect), previewRect),
                    second = tracking.orientationRect,
                    third = tracking.quality,
                )
            }.toList()

        rectDrawer.drawFingerRect(rectsToDraw)
    }

    /**
     * Transform an [android.graphics.Rect] to [RectF] with rotation.
     * When we retrieve a rect from the sdk, we must rotate the rect to display it correctly. The reason is that we
     * retrieve the images with the height and width reversed as compared to the display window.
     */
    private fun rotateRect(rect: Rect, previewRect: android.graphics.Rect): RectF {
        val matrix = Matrix()

        val androidRect = RectF(rect)

        // Rotating 90 degrees about the origin maps a point (x, y) to (-y, x), and the translation
        // by preview height h then gives (h - y, x). Example: with h = 480, the rect 10, 20, 110,
        // 220 becomes RectF(260, 10, 460, 110).
        matrix.setRotate(ROTATE_PREVIEW_FINGER)

        matrix.postTranslate(
            previewRect.height().toFloat(),
            TRANSLATE_AFTER_ROTATE_DY
        )

        // mapRect transforms androidRect in place, replacing it with the bounding box of the
        // mapped corners, so the returned object is the same instance.
        matrix.mapRect(androidRect)
        return androidRect
    }

    private fun toAndroidRect(rect: com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Rect): Rect {
        // Converts width and height into right and bottom edges. Example: x 10, y 20, width 100,
        // height 200 give Rect(10, 20, 110, 220).
        return Rect(rect.x, rect.y, rect.width + rect.x, rect.height + rect.y)
    }

    override fun calculateScale(
        previewWidth: Int,
        previewHeight: Int,
        imageMaxAreaDimension: Int
    ): Scale2D {
        val surfaceViewSize = surfaceViewSize
        // The preview is rotated, so the surface width is compared with the preview height and vice versa.
        val scaleX = surfaceViewSize.first.toFloat() / previewHeight.toFloat() * captureSettings.sceneSettings.previewScale.x
        // Example: a 1080 by 1920 surface with a 1920 by 1080 preview and preview scale 1 gives a
        // scale of 1 on both axes.
        val scaleY = surfaceViewSize.second.toFloat() / previewWidth.toFloat() * captureSettings.sceneSettings.previewScale.y
        return Scale2D(scaleX, scaleY)
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        super.captureFailure(onDisplayFinish)
        // onDisplayFinish is called right after the base handling; success and timeout follow the
        // same pattern.
        onDisplayFinish()
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        super.captureSuccess(onDisplayFinish)
        onDisplayFinish()
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        super.captureTimeout(onDisplayFinish)
        onDisplayFinish()
    }

    override fun onCurrentCaptureDistanceChanged(distance: Float) {
        // Applied only through whenScenePrepared, like the feedback and tracking handlers below.
        whenScenePrepared {
            sceneView.setDistanceChange(distance)
        }
    }

    override fun onNewFeedback(feedback: FingerCaptureInfo) {
        whenScenePrepared {
            when (feedback) {
                // An OPTIMAL state clears the dispatcher's feedback instead of adding a string.
                // When showFeedback is false, neither branch touches the dispatcher.
                FingerCaptureInfo.OPTIMAL -> if (sceneSettings.fingerFeedbackSettings.showFeedback) {
                    feedbackDispatcher.clearFeedback()
                }
                else -> {
                    if (sceneSettings.fingerFeedbackSettings.showFeedback) {
                        val feedbackString = sceneSettings.fingerFeedbackSettings.feedbackStringMapping(feedback)
                        // Blank mappings are skipped, so a feedback value without text never
                        // queues an empty message.
                        if (feedbackString.isNotBlank()) {
                            feedbackDispatcher.addFeedback(feedbackString)
                        }
                    }
                }
            }
        }
    }

    override suspend fun onPreviewStarted() {
        // The feedback dispatcher starts before the progress timer, and the scene settings decide
        // whether each one runs.
        startFeedbackDispatcher()
        startProgressBarTimer()
    }

    override fun onTracking(trackingPoints: List<FingerTracking>) {
        if (trackingPoints.isNotEmpty()) {
            // Only the first result's previewRect is used to prepare the scene. An empty list
            // skips preparation but still reaches whenScenePrepared.
            prepareScene(trackingPoints.first().previewRect)
        }
        whenScenePrepared {
            drawFingerRect(trackingPoints)
        }
    }

    private fun startFeedbackDispatcher() {

        // With feedback turned off, the dispatcher is never started and the feedback view is
        // hidden.
        if (sceneSettings.fingerFeedbackSettings.showFeedback) {
            feedbackDispatcher.start()
        } else {
            sceneView.hideFeedback()
        }
    }

    private fun startProgressBarTimer() {
        if (!sceneSettings.progressBarSettings.show) {
            sceneView.hideFingerProgressBar()
            return
        }

        // The handler's fullCaptureTime is used when the handler is an IFingerCaptureHandler.
        // Otherwise, including when captureHandler is null, the configured duration is used.
        val timeSec = captureHandler.let {
            if (it is IFingerCaptureHandler) {
                    it.fullCaptureTime
            } else {
                sceneSettings.progressBarSettings.duration
            }
        }
        // A missing or non-positive time hides the bar and leaves progressBarTimer unset.
        if (timeSec == null || timeSec <= 0) {
            sceneView.hideFingerProgressBar()
            return
        }

        // Seconds become milliseconds, so 10 gives 10000. The same value is set as the bar
        // maximum, so the timer's updates and the maximum share one unit.
        val timeMs = TimeUnit.SECONDS.toMillis(timeSec)
        progressBarTimer = ProgressBarTimer(timeMs, onUpdateListener = sceneView::updateFingerProgressBar)

        sceneView.setFingerProgressBarMax(timeMs)
        progressBarTimer!!.start()
    }

    override fun prepareDrawer(scale: Scale2D) {
        // Rebuilds the finger drawer at the new scale, and rectDrawer picks it up on its next
        // access.
        sceneDrawer = FingerCaptureSceneDrawer(
            scale,
            sceneView,
            sceneSettings = captureSettings.sceneSettings as FingerSceneSettings
        )
    }

    override fun stop() {
        // The base stop runs first, then the timer is cancelled and cleared so that a later start
        // creates a new one.
        super.stop()
        progressBarTimer?.cancel()
        progressBarTimer = null
    }

    companion object {
        private const val DEFAULT_SCALE = 1.0f
        private const val TRANSLATE_AFTER_ROTATE_DY = 0f
        /**
         * This is the quarter turn that rotateRect applies, while TRANSLATE_AFTER_ROTATE_DY keeps
         * the vertical shift after rotation at zero.
         */
        private const val ROTATE_PREVIEW_FINGER = 90f
        private const val FEEDBACK_DISPLAY_TIME_MS = 1500L
    }
}
