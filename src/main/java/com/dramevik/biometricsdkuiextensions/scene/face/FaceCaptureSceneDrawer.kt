/*
 * Face capture scene drawer that does nothing on start. On destroy it passes the drawing view
 * empty drawing data and hides the covering view, and its animator drives those same two views.
 */
package com.dramevik.biometricsdkuiextensions.scene.face

import android.view.View
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.scene.SceneDrawer
import com.dramevik.biometricsdkuiextensions.ui.animator.DefaultCaptureSceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

class FaceCaptureSceneDrawer(scale: Scale2D, sceneView: Scene) :
    SceneDrawer(scale, sceneView) {

    override fun onStart() {
    }

    override fun destroy() {
        sceneView.retrieveDrawingView().passDrawingData(
            DrawingNone()
        )

        // GONE takes the covering view out of layout as well as out of sight.
        sceneView.retrieveCoveringView().visibility = View.GONE
    }

    /**
     * Called from the base constructor, so it may read sceneView but no property of this class.
     */
    override fun animator(): SceneAnimator {
        return DefaultCaptureSceneAnimator(sceneView.retrieveCoveringView(), sceneView.retrieveDrawingView())
    }
}
