/*
 * Declares what a passive video scene drawer must do: redraw the face oval, move the overlay
 * progress bar and reset.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.passivevideo

import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOval

interface PassiveVideoDrawer {
    fun updateOvalOverlay(faceOval: FaceOval)
    fun updateOverlayProgressBar(progress: Float)
    fun reset()
}
