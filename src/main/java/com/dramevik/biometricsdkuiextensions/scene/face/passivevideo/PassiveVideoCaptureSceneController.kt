/*
 * Drives the passive video face capture scene by keeping a PassiveVideoSceneDrawer in the
 * inherited sceneDrawer and forwarding oval geometry, progress values and resets to it through the
 * PassiveVideoDrawer interface. The drawer is first built at unit scale. It is rebuilt from the
 * surface size once the preview starts, and again whenever prepareDrawer receives a new scale. The
 * last oval passed to ovalOverlayUpdate is remembered so each rebuilt drawer can redraw it. On
 * success, failure or timeout the overlay is hidden and the caller's callback runs straight away.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.passivevideo

import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.SceneDrawer
import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOval
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView

internal class PassiveVideoCaptureSceneController(
    sceneView: SceneView,
    captureSettings: PassiveVideoCaptureSettings
) : FaceCaptureSceneController(sceneView, captureSettings) {

    /**
     * Holds the last oval received. It is null until ovalOverlayUpdate is first called, and
     * prepareDrawer replays it onto each new drawer.
     */
    private var faceOval : FaceOval? = null

    init {
        // Builds a drawer at scale 1 so that calls cast to PassiveVideoDrawer have a target before
        // the preview reports its size.
        sceneDrawer = PassiveVideoSceneDrawer(
            Scale2D(DEFAULT_SCALE, DEFAULT_SCALE),
            sceneView,
            captureSettings.sceneSettings as PassiveVideoSceneSettings
        )
    }

    private fun getDefaultScale(surfaceViewSize: Pair<Int, Int>): Scale2D {
        // Each axis is scaled on its own as surface size over default scene size, so a surface
        // twice as wide as DEFAULT_SCENE_SIZE.x gives an x scale of 2.
        return Scale2D(
            surfaceViewSize.first.toFloat() / SceneDrawer.DEFAULT_SCENE_SIZE.x,
            surfaceViewSize.second.toFloat() / SceneDrawer.DEFAULT_SCENE_SIZE.y
        )
    }

    override fun captureFailure(onDisplayFinish: () -> Unit) {
        super.captureFailure(onDisplayFinish)
        // After the base handling, the overlay is hidden and onDisplayFinish is invoked directly;
        // success and timeout follow the same sequence.
        sceneView.hideOverlay()
        onDisplayFinish()
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        super.captureSuccess(onDisplayFinish)
        sceneView.hideOverlay()
        onDisplayFinish()
    }

    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        super.captureTimeout(onDisplayFinish)
        sceneView.hideOverlay()
        onDisplayFinish()
    }

    fun hidePreparingView() {
        sceneView.hidePreparationView()
    }

    override suspend fun onPreviewStarted() {
        val surfaceSize = sceneView.surfaceSize
        // The surface size components are truncated to Int before the scale is computed, so
        // fractional pixels are dropped.
        val defaultScale = getDefaultScale(Pair(surfaceSize.first.toInt(), surfaceSize.second.toInt()))

        sceneDrawer =
            PassiveVideoSceneDrawer(defaultScale, sceneView, captureSettings.sceneSettings as PassiveVideoSceneSettings)

        // Tilt handling and the feedback dispatcher start only after the drawer has been rebuilt
        // at the surface scale.
        handleVerticalTilt()

        startFeedbackDispatcher()
    }

    /**
     * Stores the oval before drawing it so a later prepareDrawer can redraw it. The cast requires
     * sceneDrawer to implement PassiveVideoDrawer, otherwise a ClassCastException is thrown.
     */
    fun ovalOverlayUpdate(faceOval: FaceOval) {
        this.faceOval = faceOval
        (sceneDrawer as PassiveVideoDrawer).updateOvalOverlay(faceOval)
    }

    override fun prepareDrawer(scale: Scale2D) {
        sceneDrawer = PassiveVideoSceneDrawer(
            scale,
            sceneView,
            captureSettings.sceneSettings as PassiveVideoSceneSettings
        )
        // A new drawer does not keep what the old one drew, so the remembered oval is applied
        // again at the new scale. Nothing is drawn if no oval has arrived yet.
        faceOval?.let {
            (sceneDrawer as PassiveVideoDrawer).updateOvalOverlay(it)
        }
    }

    override fun reset() {
        // The base reset runs first, then the drawer clears its oval overlay; the remembered
        // faceOval is left in place.
        super.reset()
        (sceneDrawer as PassiveVideoDrawer).reset()
    }

    fun showPreparingView() {
        sceneView.showPreparationView()
    }

    /**
     * Each update also makes the drawer show the scanning feedback text, as
     * PassiveVideoSceneDrawer.updateOverlayProgressBar does.
     */
    fun updateProgress(progress: Float) {
        (sceneDrawer as PassiveVideoDrawer).updateOverlayProgressBar(progress)
    }

    companion object {
        private const val DEFAULT_SCALE = 1.0f
        private const val MARGIN_DP = 50
    }
}
