package com.dramevik.biometricsdkuiextensions.ui.animator

import android.view.View
import com.dramevik.biometricsdkuiextensions.ui.scene.drawing.DrawingArea

/**
 * Fades the covering view out at the start, and in over the scene (the preview and [drawingArea])
 * at the end of a capture; each callback runs when its animation ends.
 */
class DefaultCaptureSceneAnimator(
    private val coveringView: View,
    @Suppress("unused") private val drawingArea: DrawingArea
) : SceneAnimator {

    override fun animateStart(callback: () -> Unit) {
        coveringView.animate().alpha(0f).setDuration(DURATION_MS).withEndAction {
            coveringView.visibility = View.GONE
            callback()
        }.start()
    }

    override fun animateTimeout(view: View, callback: () -> Unit) = cover(callback)

    override fun animateCaptureSuccess(view: View, callback: () -> Unit) = cover(callback)

    override fun animateCaptureFailure(view: View, callback: () -> Unit) = cover(callback)

    private fun cover(callback: () -> Unit) {
        coveringView.alpha = 0f
        coveringView.visibility = View.VISIBLE
        coveringView.animate().alpha(COVER_ALPHA).setDuration(DURATION_MS).withEndAction { callback() }.start()
    }

    private companion object {
        const val DURATION_MS = 300L
        const val COVER_ALPHA = 0.6f
    }
}
