package com.dramevik.biometrics.scanner

import kotlinx.coroutines.Job

/**
 * The scanner screen as its presenter sees it.
 */
interface Scanner {
    /** Draws the document frame over the camera preview once the capture runs. */
    fun drawStaticOverlay(): Job

    /** The capture's outcome; the screen closes with it. */
    fun onResult(result: ScanningResults)

    /** Shows the capture's feedback text ("" clears it). */
    fun showFeedback(feedback: String)
}
