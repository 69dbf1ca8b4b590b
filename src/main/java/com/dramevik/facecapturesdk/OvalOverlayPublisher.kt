/*
 * Turns per-frame oval target data into overlay and progress callbacks, sending each one only when
 * its own input differs from the previous frame.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.remote.model.OvalOverlay

class OvalOverlayPublisher(private val aggregator: CaptureListener2) : PreviewCallback {
    private var lastTarget: String = ""
    private var lastStability: Int = -1

    override fun onPreviewFrame(previewRadius: Int, targetCurrentX: Int, targetCurrentY: Int, stability: Int) {
        // The key joins radius and centre, so a change in any one of them sends a new overlay.
        val newTarget = "$previewRadius:$targetCurrentX:$targetCurrentY"
        val isTargetSame = newTarget == lastTarget
        lastTarget = newTarget

        if (!isTargetSame) {
            // The first two arguments are the radius scaled by 1.8 and 2.2. For example, a radius
            // of 100 gives 180 and 220.
            aggregator.onOvalOverlay(
                OvalOverlay(
                    previewRadius * 1.8f,
                    previewRadius * 2.2f,
                    targetCurrentX,
                    targetCurrentY
                )
            )
        }

        val newStability = stability
        val isProgressSame = newStability == lastStability
        lastStability = newStability

        if (!isProgressSame) {
            // Stability is clamped to 0–100 and scaled to a fraction, so 42 gives 0.42, 150 gives
            // 1.0 and -5 gives 0.0. The change check uses the raw value, so 150 followed by 120
            // sends 1.0 twice.
            aggregator.onProgress(newStability.coerceIn(0, 100) / 100.0f)
        }
    }
}
