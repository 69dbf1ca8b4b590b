package com.dramevik.biometricsdkuiextensions.ui.scene.overlay

import android.graphics.Color

/** The face oval of the passive-video scene, in preview pixels. */
data class FaceOval(val width: Float, val height: Float, val centerX: Float, val centerY: Float)

/** The passive-video overlay: the colour around the oval, the text shown while scanning, its progress ring. */
data class FaceOverlaySettings(
    val backgroundColor: Int,
    val scanningFeedback: String,
    val progressBar: ProgressBarSettings
)

class FaceOverlaySettingsBuilder {
    var backgroundColor: Int = Color.parseColor(DEFAULT_COLOR_BACKGROUND)
    var scanningFeedback: String = DEFAULT_SCANNING_FEEDBACK
    var progressBar: ProgressBarSettings = progressBarSettings { }
    fun build() = FaceOverlaySettings(backgroundColor, scanningFeedback, progressBar)

    private companion object {
        const val DEFAULT_COLOR_BACKGROUND = "#CC000000"
        const val DEFAULT_SCANNING_FEEDBACK = "Scanning… Stay within the oval"
    }
}

class ProgressBarSettingsBuilder {
    var progressFill: Int = Color.parseColor(ProgressBarSettings.DEFAULT_COLOR_PROGRESS_FILL)
    var progressBackground: Int = Color.parseColor(ProgressBarSettings.DEFAULT_COLOR_PROGRESS_BACKGROUND)
    fun build() = ProgressBarSettings(progressFill, progressBackground)
}
