/*
 * Runs the passive face scene on top of the shared face scene controller. When the preview starts,
 * it shows or hides the overlay according to the overlay settings and then lets the parent
 * continue. Every capture outcome follows the same order: the parent's handling runs first, then
 * the overlay is removed, then a static success or failure image gets the finish callback.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.passivecapture

import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.face.passive.PassiveCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.PassiveSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView

/**
 * The passive face scene: the face frame overlay while the capture runs, then the success or
 * failure icon of the result settings.
 */
internal class PassiveCaptureSceneController(
    sceneView: SceneView,
    captureSettings: PassiveCaptureSettings
) : FaceCaptureSceneController(sceneView, captureSettings) {

    /**
     * PassiveCaptureSettings can only be built from PassiveSceneSettings, so this cast holds for
     * every instance.
     */
    private val passiveSettings = captureSettings.sceneSettings as PassiveSceneSettings

    override suspend fun onPreviewStarted() {
        if (passiveSettings.overlaySettings.showOverlay) {
            sceneView.showOverlay()
        } else {
            sceneView.hideOverlay()
        }
        // The overlay is set before the parent's own preview handling runs.
        super.onPreviewStarted()
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        super.captureSuccess(onDisplayFinish)
        sceneView.hideOverlay()
        showStaticImageSuccess(onDisplayFinish)
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        super.captureFailure(onDisplayFinish)
        sceneView.hideOverlay()
        showStaticImageFailure(onDisplayFinish)
    }

    /**
     * A timeout shows the same failure image as a failure.
     */
    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        super.captureTimeout(onDisplayFinish)
        sceneView.hideOverlay()
        showStaticImageFailure(onDisplayFinish)
    }
}
