/*
 * Draws finger capture feedback on a scene. drawFingerRect maps each preview-space box into scene
 * coordinates using the inherited scale and paddings, picks each box's colour from its quality,
 * and hands the whole list to the drawing view as one rectangle drawing. destroy clears the
 * drawing view and hides the covering view, which are the same two views the animator is built on.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture

import android.graphics.RectF
import android.view.View
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingRectangles
import com.dramevik.biometricsdkuiextensions.scene.SceneDrawer
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.animator.DefaultCaptureSceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FingerQuality

/**
 * Draws the finger boxes, scaled from preview pixels to the scene, coloured by their quality (the
 * rectangle settings' colour while the quality is unknown).
 */
internal class FingerCaptureSceneDrawer(
    scale: Scale2D,
    sceneView: Scene,
    private val sceneSettings: FingerSceneSettings
) : SceneDrawer(scale, sceneView), FingerCaptureDrawer {

    override fun animator(): SceneAnimator =
        DefaultCaptureSceneAnimator(sceneView.retrieveCoveringView(), sceneView.retrieveDrawingView())

    override fun onStart() {}

    override fun destroy() {
        sceneView.retrieveDrawingView().passDrawingData(DrawingNone())
        sceneView.retrieveCoveringView().visibility = View.GONE
    }

    /**
     * The Int in each triple is not used here; only the rectangle and its quality matter.
     */
    override fun drawFingerRect(rectsWithQuality: List<Triple<RectF, Int?, FingerQuality>>) {
        val left = getLeftPadding()
        val top = getTopPadding()
        val rectangle = sceneSettings.rectangleSettings
        // Scale applies first, then padding. For example, with scale (2, 2), left padding 10 and
        // top padding 0, a preview box (5, 5, 15, 25) becomes (20, 10, 40, 50).
        val rects = rectsWithQuality.map { (rect, _, quality) ->
            RectF(
                rect.left * scale.x + left,
                rect.top * scale.y + top,
                rect.right * scale.x + left,
                rect.bottom * scale.y + top
            ) to colorOf(quality, rectangle.color)
        }
        // One call carries every box, with stroke width and corner radii shared by all of them.
        sceneView.retrieveDrawingView().passDrawingData(
            DrawingRectangles(rects, rectangle.strokeWidth, rectangle.cornerRadius.rx, rectangle.cornerRadius.ry)
        )
    }

    /**
     * LOW, MEDIUM and HIGH take the shared cross-matching colours; any other quality value falls
     * back to the rectangle settings' colour.
     */
    private fun colorOf(quality: FingerQuality, default: Int): Int = with(FingerCrossMatchingQualityColors.INSTANCE) {
        when (quality) {
            FingerQuality.LOW -> low
            FingerQuality.MEDIUM -> medium
            FingerQuality.HIGH -> high
            else -> default
        }
    }
}
