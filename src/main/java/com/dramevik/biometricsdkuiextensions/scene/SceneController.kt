/*
 * Runs a capture scene through a small state machine. start binds a capture handler and waits for
 * the preview to start through a suspended listener callback. It then starts the drawer, installs
 * the optional no-tapping feedback and marks the scene started but not prepared. When a subclass
 * passes a preview rectangle with a nonzero size to prepareScene, the controller computes a
 * surface-to-preview scale, has the subclass build its drawer and switches to running. stop,
 * reset, destroy and the capture callbacks move the state back or forward, and the drawer is torn
 * down only in the states that allow it.
 */
package com.dramevik.biometricsdkuiextensions.scene

import com.dramevik.biometricsdkuiextensions.model.common.ChallengeState
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator.Interpolator
import com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator.PositionInterpolator
import com.dramevik.biometricsdkuiextensions.scene.listeners.CaptureCallbackListener
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingController
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.IBioCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Rect
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class SceneController internal constructor(
    val sceneView: Scene,
    protected val captureSettings: CaptureSettings
) : CaptureCallbackListener {

    companion object {
        const val NO_ACTIVE_TARGET_YET = -1
        const val MAX_STABILITY = 100
    }

    var captureHandler: IBioCaptureHandler? = null
    /**
     * Must be assigned before either start runs, because both call sceneDrawer.onStart() before
     * prepareDrawer is ever reached; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    protected lateinit var sceneDrawer: Drawer
    /**
     * Moves UNREADY -> STARTED_NOT_PREPARED -> RUNNING, then to PAUSED or FINISHED, and returns to
     * UNREADY on reset or destroy; the when* helpers read it to gate work.
     */
    private var state = ChallengeState.UNREADY
    /**
     * Stays at -1 until a subclass sets it, and goes back to -1 whenever the drawer is cleared.
     */
    protected var activeTarget = NO_ACTIVE_TARGET_YET
    val interpolator: Interpolator = makeInterpolator()
    /**
     * Runs on the main thread; destroy cancels it, so a start launched afterwards never runs its
     * body.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private var startJob: Job? = null
    /**
     * The controller receives only these show and hide references, so all of its visible feedback
     * goes through sceneView.
     */
    private val tappingController: TappingController =
        TappingController(
            showFingerClickView = ::showNoTappingFeedback,
            hideFingerClickView = ::hideNoTappingFeedback
        )

    init {
        sceneView.applySettings(captureSettings.sceneSettings)
    }

    /**
     * Starts the preview on the given capture handler and then starts the scene drawer.
     */
    suspend fun start(
        captureHandler: IBioCaptureHandler,
    ) {
        // Kept so that stop can later call stopPreview on the same handler.
        this.captureHandler = captureHandler
        beforePreviewStarted()
        // Suspends until the listener reports back; on a preview error it throws, so the drawer is
        // not started and the state is left unchanged.
        startPreview(captureHandler)
        sceneDrawer.onStart()
        onPreviewStarted()
        setNoTappingFeedback(captureSettings.sceneSettings.tappingFeedback)
        switchToStartedNotPreparedState()
    }

    fun start(captureHandler: IBioCaptureHandler, onSceneStarted: () -> Unit) {
        // The job is kept so that stop can cancel a start that is still pending.
        startJob = uiScope.launch {
            try {
                start(captureHandler)
            } catch (e: Exception) {
                // A failed preview start is swallowed here, and onSceneStarted is simply never
                // called.
                return@launch
            }
            // If stop cancelled the job while start was suspended, the caller's callback is
            // skipped.
            if (this.isActive) {
                onSceneStarted()
            }
        }
    }

    protected fun prepareScene(previewRect: Rect, margin: Int = 0) {
        // Runs only before the scene is running, so once it reaches RUNNING later calls are
        // ignored; a zero-sized rectangle leaves the state unchanged for a later retry.
        whenSceneNotPrepared {
            if (isPreviewInitialized(previewRect.width, previewRect.height)) {
                val scale = calculateScale(previewRect.width, previewRect.height, margin)
                prepareDrawer(scale)
                prepareScene()
                switchToRunningState()
            }
        }
    }

    protected open fun prepareScene() {
        sceneView.prepareScene(captureSettings.sceneSettings)
    }

    /**
     * Waiting for a nonzero size also keeps calculateScale from dividing by zero when the margin
     * is 0.
     */
    private fun isPreviewInitialized(width: Int, height: Int) = width != 0 && height != 0

    /**
     * The continuation resumes once, with either Unit from onStarted or an exception carrying the
     * preview error message.
     */
    private suspend fun startPreview(handler: IBioCaptureHandler) = suspendCoroutine { continuation ->
        handler.startPreview(object : PreviewStatusListener {
            override fun onError(error: PreviewError) {
                continuation.resumeWithException(Exception(error.message))
            }
            override fun onStarted() {
                continuation.resume(Unit)
            }
        })
    }

    /**
     * Do some work before preview started.
     */
    protected open suspend fun beforePreviewStarted() {}

    /**
     * Do some work when preview is started.
     */
    protected open suspend fun onPreviewStarted() {}

    /**
     * Unlike the handler-based overload, this starts no preview and catches no exceptions from
     * start().
     */
    open fun start(onSceneStarted: () -> Unit) {
        startJob = uiScope.launch {
            start()
            if (this.isActive) {
                onSceneStarted()
            }
        }
    }

    open suspend fun start() {
        onPreviewStarted()
        sceneDrawer.onStart()
        setNoTappingFeedback(captureSettings.sceneSettings.tappingFeedback)
        switchToStartedNotPreparedState()
    }

    /**
     * Calculates the scale of the preview to the surface, taking the scene offset into account.
     *
     * return calculated scale
     */
    open fun calculateScale(width: Int, height: Int, sceneOffset: Int): Scale2D {
        val surfaceSize = surfaceViewSize
        // For example, a 1080x1920 surface with a 720x1280 preview and offset 0 gives scales 1.5
        // and 1.5; with offset 20, X becomes 1080/740, about 1.46.
        val scaleFactorX = surfaceSize.first / (width + sceneOffset.toFloat())
        val scaleFactorY = surfaceSize.second / (height + sceneOffset.toFloat())
        return Scale2D(scaleFactorX, scaleFactorY)
    }

    private fun makeInterpolator(): Interpolator = PositionInterpolator()

    private fun clearDrawerAndRestoreValues() {
        // No drawer has been prepared in UNREADY or STARTED_NOT_PREPARED, so destroy is called
        // only in RUNNING, PAUSED or FINISHED.
        if (state != ChallengeState.UNREADY && state != ChallengeState.STARTED_NOT_PREPARED) {
            sceneDrawer.destroy()
        }
        restoreDefaultValues()
    }

    internal fun hideNoTappingFeedback() {
        sceneView.hideNoTappingFeedback()
    }

    internal fun showNoTappingFeedback() {
        sceneView.showNoTappingFeedback()
    }

    protected val surfaceViewSize: Pair<Float, Float> get() = sceneView.surfaceSize
    protected val sceneViewSize: Pair<Int, Int> get() = sceneView.sceneSize

    /**
     * Checks the same RUNNING condition as whenChallengeIsRunning.
     */
    protected fun whenScenePrepared(block: () -> Unit) {
        if (state == ChallengeState.RUNNING) {
            block()
        }
    }

    protected fun whenSceneNotPrepared(block: () -> Unit) {
        if (state == ChallengeState.UNREADY || state == ChallengeState.STARTED_NOT_PREPARED) {
            block()
        }
    }

    protected fun whenChallengeIsRunning(block: () -> Unit) {
        if (state == ChallengeState.RUNNING) {
            block()
        }
    }

    private fun switchToFinishedState() {
        switchToState(ChallengeState.FINISHED)
    }

    private fun switchToNotPreparedState() {
        switchToState(ChallengeState.UNREADY)
    }

    private fun switchToPausedState() {
        switchToState(ChallengeState.PAUSED)
    }

    private fun switchToRunningState() {
        switchToState(ChallengeState.RUNNING)
    }

    private fun switchToStartedNotPreparedState() {
        switchToState(ChallengeState.STARTED_NOT_PREPARED)
    }

    private fun switchToState(state: ChallengeState) {
        this.state = state
    }

    abstract fun prepareDrawer(scale: Scale2D)

    open fun destroy() {
        // The scope is cancelled first so that a pending start cannot resume and touch the scene
        // while it is being released.
        uiScope.cancel()
        clearDrawerAndRestoreValues()
        switchToNotPreparedState()
        sceneView.release()
    }

    /**
     * Unlike stop, this neither cancels a pending start nor stops the preview.
     */
    open fun reset() {
        clearDrawerAndRestoreValues()
        switchToNotPreparedState()
        sceneView.reset()
    }

    open fun stop() {
        startJob?.cancel()
        startJob = null
        captureHandler?.stopPreview()
        // Because PAUSED is set before clearing, clearDrawerAndRestoreValues always calls
        // sceneDrawer.destroy() here, even if the scene was never prepared.
        switchToPausedState()
        clearDrawerAndRestoreValues()
        sceneView.stop()
    }

    /**
     * Only records FINISHED, which stops the whenChallengeIsRunning and whenScenePrepared blocks;
     * onDisplayFinish is not called here.
     */
    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        switchToFinishedState()
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        switchToFinishedState()
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        switchToFinishedState()
    }

    private fun restoreDefaultValues() {
        activeTarget = NO_ACTIVE_TARGET_YET
    }


    private fun setNoTappingFeedback(feedback: TappingFeedback) {
        // When feedback is disabled no listener is installed, so tappingController never runs.
        if (feedback.enabled) {
            sceneView.setNoTappingListener {
                tappingController.run()
            }
        }
    }

}
