/*
 * Turns face oval data into drawing calls on the scene view for passive video capture. Oval
 * dimensions become a RectF centred on the scene. The rect is scaled by the drawer's scale and the
 * settings' preview scale, then clamped so the oval and its progress stroke fit inside the scene.
 * The other overrides forward layout, reset, progress and teardown requests to the scene view.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.passivevideo

import android.graphics.RectF
import android.view.View
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.scene.SceneDrawer
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.animator.DefaultCaptureSceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOval
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlay
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

/**
 * Scene drawer for passive video capture: draws the face oval overlay and its progress bar.
 *
 * @property settings passive video scene settings
 */
internal class PassiveVideoSceneDrawer(
    scale: Scale2D,
    sceneView: Scene,
    val settings: PassiveVideoSceneSettings
) : SceneDrawer(scale, sceneView), PassiveVideoDrawer {

    /**
     * Builds the rect from a half-width and half-height around the scene centre. Example: a 1000
     * by 2000 scene and a 400 by 600 oval, with both scales at 1 and a stroke width under 300,
     * give half sizes 200 and 300 and RectF(300, 700, 700, 1300).
     */
    private fun toAndroidComponent(faceOval: FaceOval) : RectF {
        val sceneCenterX = sceneView.sceneSize.first / 2f
        val sceneCenterY = sceneView.sceneSize.second / 2f

        val oldWidth = faceOval.width / 2 * scale.x * settings.previewScale.x
        val oldHeight = faceOval.height / 2 * scale.y * settings.previewScale.y

        // In case new oval size is bigger than initial scene size, clip view to fit the scene.
        val newWidth = kotlin.math.min(oldWidth, sceneCenterX - FaceOverlay.FACE_PROGRESS_STROKE_WIDTH)
        // The stroke width is subtracted so the progress stroke drawn around the oval stays inside
        // the scene; neither half size can exceed its centre coordinate minus that width.
        val newHeight = kotlin.math.min(oldHeight, sceneCenterY - FaceOverlay.FACE_PROGRESS_STROKE_WIDTH)

        return RectF(
                sceneCenterX - newWidth,
                sceneCenterY - newHeight,
                sceneCenterX + newWidth,
                sceneCenterY + newHeight
        )
    }

    override fun animator(): SceneAnimator {
        // The animator works on the covering view and the drawing view, the same two views that
        // destroy clears.
        return DefaultCaptureSceneAnimator(
            sceneView.retrieveCoveringView(),
            sceneView.retrieveDrawingView()
        )
    }

    override fun destroy() {
        // Clears the drawing by passing DrawingNone, then sets the covering view to GONE so it no
        // longer takes up layout space.
        sceneView.retrieveDrawingView().passDrawingData(DrawingNone())
        sceneView.retrieveCoveringView().visibility = View.GONE
    }

    override fun onStart() {
        // Switches the scene view to the passive video layout when drawing starts.
        sceneView.showPassiveVideoLayout()
    }

    override fun reset() {
        sceneView.resetOvalOverlay()
    }

    override fun updateOvalOverlay(faceOval: FaceOval) {
        sceneView.updateOvalOverlay(toAndroidComponent(faceOval))
    }

    override fun updateOverlayProgressBar(progress: Float) {
        // The scanning feedback text is shown again on every progress update, so it stays visible
        // while progress advances.
        sceneView.showFeedback(settings.faceOverlaySettings.scanningFeedback)
        sceneView.updateOverlayProgressBar(progress)
    }

}
