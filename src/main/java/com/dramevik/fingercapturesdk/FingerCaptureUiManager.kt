/*
 * Drives the finger capture scene UI from capture events. startScene writes any stored distance
 * range into the UI settings, then builds and starts a FingerCaptureSceneController on the main
 * thread. The other callbacks forward to that controller through coroutines launched on a
 * main-dispatcher scope, and the forwarding ones do nothing while no controller exists. A distance
 * range reaches the settings only if onDistanceRange ran before startScene. With null UISettings
 * no scene is created, so the forwarding callbacks have no effect.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.biometricsdkuiextensions.scene.fingercapture.FingerCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.capture.finger.api.UISettings
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRange
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeSuccess
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeUnavailable
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance
import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.capture.finger.api.model.FingerCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerQuality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FingerCaptureUiManager(
    private val uiSettings: UISettings?,
    private val sceneView: SceneView,
    private val sceneControllerProvider: Placeholder
) : FingerCaptureCallback {
    /**
     * Assigned only in startScene; while it is null, calls on it are skipped.
     */
    private var sceneController: FingerCaptureSceneController? = null
    /**
     * Recorded by onDistanceRange and read only in startScene, so a range that arrives after the
     * scene has started is not applied.
     */
    private var distanceRange: CaptureDistanceRange? = null
    /**
     * Each runInUiScope call launches its own job on this scope, so a callback returns before its
     * UI work runs.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override suspend fun startScene() {
        if (uiSettings == null) return
        distanceRange?.let { range ->
            uiSettings.updateDistanceRange(range)
        }
        // Creating and starting the controller both use sceneView, so they run together on the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            sceneController = FingerCaptureSceneController(sceneView, uiSettings.fingerCaptureSettings)
            sceneController?.start()
        }
    }

    override fun onCaptureFailure() {
        runInUiScope {
            sceneController?.captureFailure()
        }
    }

    override fun onCaptureSuccess() {
        runInUiScope {
            sceneController?.captureSuccess()
        }
    }

    override fun onCaptureCancelled() {
        runInUiScope {
            sceneController?.stop()
        }
    }

    override fun onCaptureTimeout() {
        runInUiScope {
            sceneController?.captureTimeout()
        }
    }

    override fun updateTimeout(timeoutSeconds: Int) {
        if (uiSettings == null) return
        runInUiScope {
            uiSettings.updateTimeout(timeoutSeconds)
        }
    }

    override fun onDistanceRange(captureDistanceRange: CaptureDistanceRangeResult) {
        // An unavailable range hides the indicator. A successful range is stored only when the
        // scene settings enable distance feedback, and is otherwise ignored.
        when (captureDistanceRange) {
            is CaptureDistanceRangeUnavailable -> {
                uiSettings?.hideDistanceIndicator()
                captureDistanceRange.reason
            }
            is CaptureDistanceRangeSuccess -> {
                uiSettings ?: return
                // The cast requires sceneSettings to be a FingerSceneSettings; any other type
                // throws ClassCastException.
                if ((uiSettings.fingerCaptureSettings.sceneSettings as FingerSceneSettings).distanceFeedbackSettings.show) {
                    distanceRange = captureDistanceRange.captureDistanceRange
                }
            }
        }
    }

    override fun onCurrentDistance(currentCaptureDistance: CurrentCaptureDistance) {
        runInUiScope {
            sceneController?.onCurrentCaptureDistanceChanged(currentCaptureDistance.value)
        }
    }

    override fun onTracking(trackingInfo: List<FingerBox>) {
        runInUiScope {
            sceneController?.onTracking(
                trackingInfo.map {
                    // Each FingerBox is copied field by field into a FingerTracking, with the
                    // quality fixed to UNAVAILABLE.
                    FingerTracking(
                        it.x,
                        it.y,
                        it.width,
                        it.height,
                        it.previewWidth,
                        it.previewHeight,
                        it.orientation,
                        FingerQuality.UNAVAILABLE
                    )
                }
            )

        }
    }

    override fun onCaptureInfo(fingerCaptureInfo: FingerCaptureInfo) {
        runInUiScope {
            sceneController?.onNewFeedback(
                when (fingerCaptureInfo) {
                    FingerCaptureInfo.OPTIMAL -> com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo.OPTIMAL
                    FingerCaptureInfo.TOO_CLOSE -> com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo.TOO_CLOSE
                    FingerCaptureInfo.TOO_FAR -> com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo.TOO_FAR
                }
            )
        }
    }

    private fun runInUiScope(block: () -> Unit) {
        scope.launch { block.invoke() }
    }

    override fun destroy() {
        runInUiScope {
            // If no scene was ever started, the view is released directly; otherwise only the
            // controller's destroy is called.
            sceneController?.destroy() ?: sceneView.release()
        }
    }
}
