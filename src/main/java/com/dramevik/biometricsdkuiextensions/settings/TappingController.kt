package com.dramevik.biometricsdkuiextensions.settings

import android.os.Handler
import android.os.Looper

/**
 * Shows the no-tapping notice on a tap and hides it again after [displayTimeMs]; a tap while it
 * is shown keeps it up for the full time again.
 */
class TappingController(
    private val showFingerClickView: () -> Unit,
    private val hideFingerClickView: () -> Unit,
    private val displayTimeMs: Long = DISPLAY_TIME_MS
) {
    private val handler = Handler(Looper.getMainLooper())
    private val hide = Runnable { hideFingerClickView() }

    fun run() {
        handler.removeCallbacks(hide)
        showFingerClickView()
        handler.postDelayed(hide, displayTimeMs)
    }

    companion object {
        private const val DISPLAY_TIME_MS = 3000L
    }
}
